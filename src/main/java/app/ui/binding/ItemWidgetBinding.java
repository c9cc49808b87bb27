/*
 * Binds the item_widget row: two frames, container and selector, and an image found by img_locked,
 * all located under a ConstraintLayout root. Creation goes through inflate and then bind, and bind
 * fails on the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import pl.weldevo.notepad.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemWidgetBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout container;

  public final ImageView lockedImage;

  public final FrameLayout selector;

  private ItemWidgetBinding(ConstraintLayout rootView, FrameLayout container,
      ImageView lockedImage, FrameLayout selector) {
    this.rootView = rootView;
    this.container = container;
    this.lockedImage = lockedImage;
    this.selector = selector;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemWidgetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that attaching is decided only by attachToParent; a true
    // value with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemWidgetBinding bind(View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The field is named lockedImage but the lookup uses the img_locked id, so searching the
      // layout by field name will not find it.
      id = R.id.img_locked;
      ImageView lockedImage = ViewBindings.findChildViewById(rootView, id);
      if (lockedImage == null) {
        break missingId;
      }

      id = R.id.selector;
      FrameLayout selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a ConstraintLayout or the
      // cast throws.
      return new ItemWidgetBinding((ConstraintLayout) rootView, container, lockedImage, selector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name of the first id whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
