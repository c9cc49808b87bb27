/*
 * Wraps the note header layout as typed fields: a category button, emoticon and sticker images,
 * the title editor and a reminder date. inflate creates the views detached, adds them to parent on
 * request, and calls bind. bind looks up the five children by id in a fixed order and throws a
 * NullPointerException naming the first id that is absent. The root is cast to ConstraintLayout
 * and stored separately from the child views.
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
import pl.weldevo.notepad.features.addEditNote.editor.presentation.view.ExtendedEditText;

public final class ItemNoteHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryBtn;

  @NonNull
  public final ImageView emoticonImageView;

  @NonNull
  public final ExtendedEditText noteTitle;

  @NonNull
  public final TextView reminderDate;

  @NonNull
  public final ImageView stickerImageView;

  private ItemNoteHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categoryBtn, @NonNull ImageView emoticonImageView,
      @NonNull ExtendedEditText noteTitle, @NonNull TextView reminderDate,
      @NonNull ImageView stickerImageView) {
    this.rootView = rootView;
    this.categoryBtn = categoryBtn;
    this.emoticonImageView = emoticonImageView;
    this.noteTitle = noteTitle;
    this.reminderDate = reminderDate;
    this.stickerImageView = stickerImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoteHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the header's own root, which bind expects to be a
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.item_note_header, parent, false);
    if (attachToParent) {
      // This throws when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoteHeaderBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    // id is updated before each search, so a break leaves the id of the view that was not found.
    missingId: {
      id = R.id.category_btn;
      TextView categoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (categoryBtn == null) {
        break missingId;
      }

      id = R.id.emoticonImageView;
      ImageView emoticonImageView = ViewBindings.findChildViewById(rootView, id);
      if (emoticonImageView == null) {
        break missingId;
      }

      id = R.id.note_title;
      // The result is typed as ExtendedEditText, so a plain EditText under this id would fail with
      // ClassCastException rather than the missing-view error.
      ExtendedEditText noteTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteTitle == null) {
        break missingId;
      }

      id = R.id.reminder_date;
      TextView reminderDate = ViewBindings.findChildViewById(rootView, id);
      if (reminderDate == null) {
        break missingId;
      }

      id = R.id.stickerImageView;
      ImageView stickerImageView = ViewBindings.findChildViewById(rootView, id);
      if (stickerImageView == null) {
        break missingId;
      }

      // The constructor takes the views in the same order they were looked up.
      return new ItemNoteHeaderBinding((ConstraintLayout) rootView, categoryBtn, emoticonImageView,
          noteTitle, reminderDate, stickerImageView);
    }
    // The numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
