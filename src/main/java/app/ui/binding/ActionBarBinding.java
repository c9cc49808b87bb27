/*
 * Wraps an already inflated action bar layout, whose root is a ConstraintLayout, and holds typed
 * references to its archive, back and delete icons and its title text. The static bind looks up
 * each child by resource id in a fixed order and passes them to the private constructor, so an
 * instance only exists once every view was found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.weldevo.notepad.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView archiveBtn;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final TextView toolbarTitle;

  private ActionBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView archiveBtn,
      @NonNull ImageView backBtn, @NonNull ImageView deleteBtn, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.archiveBtn = archiveBtn;
    this.backBtn = backBtn;
    this.deleteBtn = deleteBtn;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below; id always
    // holds the id of the last lookup tried, so the message names the first view that is absent.
    missingId: {
      id = R.id.archiveBtn;
      ImageView archiveBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (archiveBtn == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      ImageView deleteBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ActionBarBinding((ConstraintLayout) rootView, archiveBtn, backBtn, deleteBtn,
          toolbarTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
