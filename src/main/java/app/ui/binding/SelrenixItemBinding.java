/*
 * inflate creates the item_selrenix view and passes it to bind. bind checks container, img_locked
 * and selector in that order and throws a NullPointerException naming the first one that is
 * absent; otherwise callers read the three public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

/**
 * Binds R.layout.item_selrenix, a ConstraintLayout root with container and selector frames and an
 * img_locked icon, all required.
 */
public final class SelrenixItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView imgLocked;

  @NonNull
  public final FrameLayout selector;

  private SelrenixItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull ImageView imgLocked,
      @NonNull FrameLayout selector) {
    this.rootView = rootView;
    this.container = container;
    this.imgLocked = imgLocked;
    this.selector = selector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelrenixItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the item root that bind casts. Attaching, if
    // asked, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_selrenix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelrenixItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // If img_locked and selector are both missing, id holds img_locked at the break, so only
    // img_locked is named and selector is never tried.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.img_locked;
      ImageView imgLocked = ViewBindings.findChildViewById(rootView, id);
      if (imgLocked == null) {
        break missingId;
      }

      id = R.id.selector;
      FrameLayout selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a wrong root type shows as
      // ClassCastException rather than a missing-view message.
      return new SelrenixItemBinding((ConstraintLayout) rootView, container, imgLocked, selector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
