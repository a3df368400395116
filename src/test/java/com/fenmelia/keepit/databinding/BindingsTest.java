/*
 * Robolectric tests for the generated view bindings of the notes list item and the slide item.
 * They check that inflating gives views that are already filled, and that bind on an existing root
 * finds those same views. They also check that the inflate overloads taking a parent set layout
 * params and attach only on request, and that bind reports a missing view by its resource name.
 * Every test inflates through one LayoutInflater built from the Robolectric application.
 */
package com.fenmelia.keepit.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
  /**
   * JUnit creates a new test instance for each test method, so each test gets its own inflater.
   */
  private final LayoutInflater inflater =
      LayoutInflater.from(RuntimeEnvironment.getApplication());

  @Test
  public void notesItemShowsANote() {
    ItemRvNotesBinding item = ItemRvNotesBinding.inflate(inflater);
    // For the notes item, the root view is layoutNote itself, and imgNote sits directly inside
    // cardView.
    assertSame(item.getRoot(), item.layoutNote);
    assertSame(item.cardView, item.imgNote.getParent());
    assertNotNull(item.imgNote.getDrawable());
    assertEquals("Note title", item.tvTitle.getText().toString());
    item.tvTitle.setText("Groceries");
    item.tvDesc.setText("Milk, eggs");
    item.tvWebLink.setText("https://example.org/list");

    // bind finds views in the existing tree instead of inflating new ones, so text set through the
    // first binding shows up in the second, and both hold the same image view.
    ItemRvNotesBinding again = ItemRvNotesBinding.bind(item.getRoot());
    assertEquals("Groceries", again.tvTitle.getText().toString());
    assertEquals("Milk, eggs", again.tvDesc.getText().toString());
    assertEquals("https://example.org/list", again.tvWebLink.getText().toString());
    assertSame(item.imgNote, again.imgNote);
  }

  @Test
  public void slideItemShowsASlide() {
    ItemSlideBinding slide = ItemSlideBinding.inflate(inflater);
    assertNotNull(slide.imgSlide.getDrawable());
    assertEquals("Slide title", slide.tvSlideTitle.getText().toString());
    slide.tvSlideTitle.setText("Keep your notes");
    slide.tvSlideDesc.setText("Write them down");

    ItemSlideBinding again = ItemSlideBinding.bind(slide.getRoot());
    assertEquals("Keep your notes", again.tvSlideTitle.getText().toString());
    assertEquals("Write them down", again.tvSlideDesc.getText().toString());
    assertSame(slide.imgSlide, again.imgSlide);
  }

  @Test
  public void parentGivesLayoutParamsAndTakesTheRootOnlyWhenAsked() {
    FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
    // The first two calls attach to the parent and the last two do not, which is why the parent
    // ends with two children.
    ViewGroup[] roots = {
        ItemRvNotesBinding.inflate(inflater, parent, true).getRoot(),
        ItemSlideBinding.inflate(inflater, parent, true).getRoot(),
        ItemRvNotesBinding.inflate(inflater, parent, false).getRoot(),
        ItemSlideBinding.inflate(inflater, parent, false).getRoot()};
    assertEquals(2, parent.getChildCount());
    for (int i = 0; i < roots.length; i++) {
      assertTrue(roots[i].getLayoutParams() instanceof FrameLayout.LayoutParams);
      // For example, roots[2] has no parent but still has FrameLayout params, because the parent
      // was used only to make the params.
      assertSame(i < 2 ? parent : null, roots[i].getParent());
    }
    // The no-parent overload gives a detached root with no layout params.
    for (ViewGroup root : new ViewGroup[] {ItemRvNotesBinding.inflate(inflater).getRoot(),
        ItemSlideBinding.inflate(inflater).getRoot()}) {
      assertNull(root.getParent());
      assertNull(root.getLayoutParams());
    }
  }

  @Test
  public void bindNamesTheFirstMissingView() {
    ItemRvNotesBinding notes = ItemRvNotesBinding.inflate(inflater);
    notes.layoutNote.removeView(notes.tvWebLink);
    notes.layoutNote.removeView(notes.tvDesc);
    // The notes item lacks both tvDesc and tvWebLink here, and the error names tvDesc, so bind
    // checks tvDesc before tvWebLink. An empty layout lacks every view, and its error names
    // cardView, so cardView is checked first.
    assertMissing("tvDesc", () -> ItemRvNotesBinding.bind(notes.getRoot()));
    assertMissing("cardView", () -> ItemRvNotesBinding.bind(
        new LinearLayout(RuntimeEnvironment.getApplication())));

    ItemSlideBinding slide = ItemSlideBinding.inflate(inflater);
    slide.getRoot().removeView(slide.tvSlideTitle);
    assertMissing("tvSlideTitle", () -> ItemSlideBinding.bind(slide.getRoot()));
  }

  /**
   * bind signals a missing view with a NullPointerException whose message holds the
   * package-qualified id name.
   */
  private static void assertMissing(String name, org.junit.function.ThrowingRunnable bind) {
    assertEquals("Missing required view with ID: com.fenmelia.keepit:id/" + name,
        assertThrows(NullPointerException.class, bind).getMessage());
  }
}
