/*
 * Inflates and binds one item_record item: a CardView root holding a single required image.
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

public final class RecordItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgRecord;

  /**
   * This is the same object as the root: bind assigns it by a cast, not a lookup, so it matches
   * getRoot.
   */
  @NonNull
  public final CardView cardView;

  private RecordItemBinding(@NonNull CardView rootView, @NonNull ImageView imgRecord,
      @NonNull CardView cardView) {
    this.rootView = rootView;
    this.imgRecord = imgRecord;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the CardView itself for bind. Attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // img_record is the only lookup, so any missing-view error from this class names it.
      id = R.id.img_record;
      ImageView imgRecord = ViewBindings.findChildViewById(rootView, id);
      if (imgRecord == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here, after img_record was found.
      CardView cardView = (CardView) rootView;

      return new RecordItemBinding((CardView) rootView, imgRecord, cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
