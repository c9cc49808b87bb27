package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

/**
 * Holds the views of the item_drive_file layout: a constraint-layout root and two texts, selectBtn
 * and titleFile. inflate builds the tree and calls bind. bind looks up select_btn and then
 * title_file, and throws naming the first one missing before the private constructor runs.
 */
public final class ItemDriveFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView selectBtn;

  @NonNull
  public final TextView titleFile;

  /**
   * Private, so every instance comes from bind with both texts found.
   */
  private ItemDriveFileBinding(@NonNull ConstraintLayout rootView, @NonNull TextView selectBtn,
      @NonNull TextView titleFile) {
    this.rootView = rootView;
    this.selectBtn = selectBtn;
    this.titleFile = titleFile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDriveFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below.
    View root = inflater.inflate(R.layout.item_drive_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDriveFileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so the error path can name it.
      id = R.id.select_btn;
      TextView selectBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectBtn == null) {
        break missingId;
      }

      id = R.id.title_file;
      TextView titleFile = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleFile == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; another root type throws ClassCastException.
      return new ItemDriveFileBinding((ConstraintLayout) rootView, selectBtn, titleFile);
    }
    // Builds the message from the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
