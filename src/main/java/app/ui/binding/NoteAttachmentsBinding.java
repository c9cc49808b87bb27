/*
 * Binds an existing attachments view, with checklists, drawings, images, recordings, reminders and
 * a title, to typed fields. This class has no inflate method, so callers pass in a view they have
 * already created. bind finds each text view by id, in order, and throws a NullPointerException
 * naming the first id it cannot find. contentLayout is not looked up: it is the root view itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

public final class NoteAttachmentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView checklists;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView drawings;

  @NonNull
  public final AppCompatTextView images;

  @NonNull
  public final AppCompatTextView recordings;

  @NonNull
  public final AppCompatTextView reminders;

  @NonNull
  public final TextView title;

  private NoteAttachmentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView checklists, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatTextView drawings, @NonNull AppCompatTextView images,
      @NonNull AppCompatTextView recordings, @NonNull AppCompatTextView reminders,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.checklists = checklists;
    this.contentLayout = contentLayout;
    this.drawings = drawings;
    this.images = images;
    this.recordings = recordings;
    this.reminders = reminders;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteAttachmentsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.checklists;
      // The lookup is unchecked, so a view of another class under this id throws
      // ClassCastException rather than reporting a missing view.
      AppCompatTextView checklists = ViewBindings.findChildViewById(rootView, id);
      if (checklists == null) {
        break missingId;
      }

      // The root is cast instead of searched for, so this step cannot break out of the block,
      // though a non-ConstraintLayout root throws ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.drawings;
      AppCompatTextView drawings = ViewBindings.findChildViewById(rootView, id);
      if (drawings == null) {
        break missingId;
      }

      id = R.id.images;
      AppCompatTextView images = ViewBindings.findChildViewById(rootView, id);
      if (images == null) {
        break missingId;
      }

      id = R.id.recordings;
      AppCompatTextView recordings = ViewBindings.findChildViewById(rootView, id);
      if (recordings == null) {
        break missingId;
      }

      id = R.id.reminders;
      AppCompatTextView reminders = ViewBindings.findChildViewById(rootView, id);
      if (reminders == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView and contentLayout end up as the same object, so getRoot and contentLayout return
      // the same view.
      return new NoteAttachmentsBinding((ConstraintLayout) rootView, checklists, contentLayout,
          drawings, images, recordings, reminders, title);
    }
    // id holds the last id tried, which is the missing one, and is turned into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
