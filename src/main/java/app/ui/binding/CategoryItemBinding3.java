/*
 * Gives typed access to the views of a category item: a ConstraintLayout root holding drag-handle,
 * lock and options images and a title text. inflate builds the layout and always hands it to bind,
 * and bind can also be called on a view inflated elsewhere. bind finds every child by ID and
 * throws rather than return an instance with a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

/**
 * View binding for layout 'item_category_item.xml'.
 */
public final class CategoryItemBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final ImageView lockBtn;

  @NonNull
  public final ImageView optionsBtn;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which passes the four views in parameter order.
   */
  private CategoryItemBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView dragHandle,
      @NonNull ImageView lockBtn, @NonNull ImageView optionsBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.dragHandle = dragHandle;
    this.lockBtn = lockBtn;
    this.optionsBtn = optionsBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the inflater take layout params from it.
    // The view is attached by hand below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryItemBinding3 bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the view it wanted, so the message names
    // the first gap in check order. For example, with lock_btn and title both absent, only
    // lock_btn is reported.
    missingId: {
      id = R.id.drag_handle;
      ImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.lock_btn;
      ImageView lockBtn = ViewBindings.findChildViewById(rootView, id);
      if (lockBtn == null) {
        break missingId;
      }

      id = R.id.options_btn;
      ImageView optionsBtn = ViewBindings.findChildViewById(rootView, id);
      if (optionsBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CategoryItemBinding3((ConstraintLayout) rootView, dragHandle, lockBtn, optionsBtn,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
