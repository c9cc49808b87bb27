/*
 * Holds the views of the item_drawing layout: a CardView root, exposed both as rootView and as
 * cardView, and one image. bind casts the root and looks up imageViewPhoto, throwing a
 * NullPointerException with that id's resource name if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

public final class ItemDrawingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Filled from the id imageViewPhoto.
   */
  @NonNull
  public final ImageView photo;

  private ItemDrawingBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView photo) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.photo = photo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrawingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below.
    View root = inflater.inflate(R.layout.item_drawing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrawingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before id is set; only the lookup below can break, and by then id is
      // assigned.
      CardView cardView = (CardView) rootView;

      id = R.id.imageViewPhoto;
      // The result type is inferred as ImageView, so a view of another type with this id fails
      // with ClassCastException.
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      return new ItemDrawingBinding((CardView) rootView, cardView, photo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
