/*
 * Holds the views of the item_bg_color_tight layout: a colour image, a lock image and the
 * constraint-layout root, which is exposed twice, as rootView and as container. bind looks up the
 * two child ids in order and throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

public final class ItemBgColorTightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An AppCompatImageView, so bind's cast fails if the view with this id is a plain ImageView.
   */
  @NonNull
  public final AppCompatImageView color;

  /**
   * The same object as rootView; bind takes it from the root without an id lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imgLocked;

  private ItemBgColorTightBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView color, @NonNull ConstraintLayout container,
      @NonNull ImageView imgLocked) {
    this.rootView = rootView;
    this.color = color;
    this.container = container;
    this.imgLocked = imgLocked;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBgColorTightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below.
    View root = inflater.inflate(R.layout.item_bg_color_tight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBgColorTightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.color;
      AppCompatImageView color = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      // No lookup is made, so this step cannot fail; id keeps its previous value until the next
      // lookup sets it.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.img_locked;
      ImageView imgLocked = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgLocked == null) {
        break missingId;
      }

      return new ItemBgColorTightBinding((ConstraintLayout) rootView, color, container, imgLocked);
    }
    // Builds the message from the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
