/*
 * Inflates and binds one item_font row: a ConstraintLayout root with a font name text and a lock
 * icon. inflate builds the row, and bind resolves the two children, failing with the first missing
 * id.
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

public final class FontItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This view is not looked up: bind fills it with the root view itself, so it and getRoot return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView fontText;

  @NonNull
  public final ImageView imgLocked;

  private FontItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemLayout, @NonNull TextView fontText,
      @NonNull ImageView imgLocked) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.fontText = fontText;
    this.imgLocked = imgLocked;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FontItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the row's own root for bind. Attaching happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // The root is reused by a cast instead of searched for, since findChildViewById looks only
      // below the root. A root of another type throws ClassCastException here, before any lookup.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.fontText;
      TextView fontText = ViewBindings.findChildViewById(rootView, id);
      if (fontText == null) {
        break missingId;
      }

      // item_selrenix also uses img_locked. Lookups are scoped to this rootView, so the shared id
      // does not clash.
      id = R.id.img_locked;
      ImageView imgLocked = ViewBindings.findChildViewById(rootView, id);
      if (imgLocked == null) {
        break missingId;
      }

      return new FontItemBinding((ConstraintLayout) rootView, itemLayout, fontText, imgLocked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
