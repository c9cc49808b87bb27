/*
 * Holds the views of the item_bg_picture layout: a CardView root, exposed both as rootView and as
 * cardView, and three images. bind looks up image, lock_bg and padlock in that order and throws
 * naming the first one missing. The card itself needs no lookup.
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

public final class ItemBgPictureBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView image;

  /**
   * Filled from the id lock_bg; the field name and id differ.
   */
  @NonNull
  public final ImageView lockBackground;

  @NonNull
  public final ImageView padlock;

  /**
   * The same object as rootView, taken from the root by a cast.
   */
  @NonNull
  public final CardView cardView;

  private ItemBgPictureBinding(@NonNull CardView rootView, @NonNull ImageView image,
      @NonNull ImageView lockBackground, @NonNull ImageView padlock, @NonNull CardView cardView) {
    this.rootView = rootView;
    this.image = image;
    this.lockBackground = lockBackground;
    this.padlock = padlock;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBgPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The qualified R here is the same class as the imported one.
    View root = inflater.inflate(pl.weldevo.notepad.R.layout.item_bg_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBgPictureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // id is updated before each lookup so the error path names the right view.
      id = pl.weldevo.notepad.R.id.lock_bg;
      ImageView lockBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lockBackground == null) {
        break missingId;
      }

      id = pl.weldevo.notepad.R.id.padlock;
      ImageView padlock = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (padlock == null) {
        break missingId;
      }

      // The root is cast without a lookup; a root that is not a CardView throws
      // ClassCastException.
      CardView cardView = (CardView) rootView;

      return new ItemBgPictureBinding((CardView) rootView, image, lockBackground, padlock, cardView
          );
    }
    // Builds the message from the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
