/*
 * Gives typed access to an item layout whose ConstraintLayout root is also exposed as container.
 * The root holds two images and a plain View, bg_locked. inflate ends in bind, which looks up the
 * three children by ID and throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

/**
 * View binding for layout 'item_reward_resource.xml'.
 */
public final class RewardResourceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class with this ID satisfies bind.
   */
  @NonNull
  public final View bgLocked;

  /**
   * Same object as rootView: bind casts the root once and passes it for both parameters.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imgLocked;

  private RewardResourceItemBinding(@NonNull ConstraintLayout rootView, @NonNull View bgLocked,
      @NonNull ConstraintLayout container, @NonNull ImageView image,
      @NonNull ImageView imgLocked) {
    this.rootView = rootView;
    this.bgLocked = bgLocked;
    this.container = container;
    this.image = image;
    this.imgLocked = imgLocked;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardResourceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Attaching happens through addView and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_reward_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardResourceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg_locked;
      View bgLocked = ViewBindings.findChildViewById(rootView, id);
      if (bgLocked == null) {
        break missingId;
      }

      // findChildViewById searches only beneath the root, so the root cannot be found that way and
      // is cast instead. A root that is not a ConstraintLayout throws a ClassCastException here,
      // once bg_locked has been found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.img_locked;
      ImageView imgLocked = ViewBindings.findChildViewById(rootView, id);
      if (imgLocked == null) {
        break missingId;
      }

      return new RewardResourceItemBinding(container, bgLocked, container, image,
          imgLocked);
    }
    // Example: if image and img_locked are both missing, id was last set to image, so the message
    // names image alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
