/*
 * Holds typed references to the four children of a back-arrow toolbar layout whose root is a
 * ConstraintLayout. There is no inflate method, so instances come only from bind on an already
 * inflated view; InactiveNotesFragmentBinding does this for its select_toolbar view. bind looks up
 * each child in a fixed order and either builds the binding or throws, naming the first missing
 * id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

public final class BackToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final ImageView restoreBtn;

  @NonNull
  public final TextView toolbarTitle;

  private BackToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull ImageView deleteBtn, @NonNull ImageView restoreBtn,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.deleteBtn = deleteBtn;
    this.restoreBtn = restoreBtn;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order is backBtn, delete_btn, restoreBtn, toolbarTitle. id always holds the id just
   * tried, so if only restoreBtn is absent, the message ends in id/restoreBtn and toolbarTitle is
   * never checked.
   */
  @NonNull
  public static BackToolbarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.restoreBtn;
      ImageView restoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (restoreBtn == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes only after all four children were found, so a root of
      // another type throws ClassCastException here rather than the missing-view message.
      return new BackToolbarBinding((ConstraintLayout) rootView, backBtn, deleteBtn, restoreBtn,
          toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
