/*
 * View-binding holder for the photo item: a CardView root with one ImageView inside. inflate loads
 * item_photo, attaches it on request and hands it to bind. bind throws a NullPointerException
 * carrying the resource name of imageViewPhoto when that child cannot be found.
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

public final class ItemPhotoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageViewPhoto;

  @NonNull
  public final CardView cardView;

  private ItemPhotoBinding(@NonNull CardView rootView, @NonNull ImageView imageViewPhoto,
      @NonNull CardView cardView) {
    this.rootView = rootView;
    this.imageViewPhoto = imageViewPhoto;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the card rather than the parent; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoBinding bind(@NonNull View rootView) {
    int id = R.id.imageViewPhoto;
    ImageView imageViewPhoto = ViewBindings.findChildViewById(rootView, id);
    if (imageViewPhoto == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The same root object is stored twice, as rootView and as cardView; a non-CardView root fails
    // here with ClassCastException.
    CardView cardView = (CardView) rootView;

    return new ItemPhotoBinding((CardView) rootView, imageViewPhoto, cardView);
  }
}
