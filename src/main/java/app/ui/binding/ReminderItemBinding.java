/*
 * Inflates and binds an item_reminder entry: title and text views of type ExtendedTextView,
 * emoticon, photo, sticker and lock images, a reminder area with an icon and text, a clearAllBtn
 * text and a noteBtn view. inflate hands the root to bind. bind resolves each of the eleven
 * children under the ConstraintLayout root and throws a NullPointerException naming the first one
 * that is missing.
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
import pl.weldevo.notepad.features.addEditNote.editor.presentation.view.ExtendedTextView;

public final class ReminderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clearAllBtn;

  @NonNull
  public final ImageView emoticonIv;

  @NonNull
  public final ImageView lockIcon;

  /**
   * Any View type is accepted for noteBtn, since only its presence is checked.
   */
  @NonNull
  public final View noteBtn;

  /**
   * noteText and noteTitle are typed ExtendedTextView, so the layout must use that class for both
   * ids.
   */
  @NonNull
  public final ExtendedTextView noteText;

  @NonNull
  public final ExtendedTextView noteTitle;

  @NonNull
  public final ImageView photoIv;

  /**
   * reminderBtn must be a ConstraintLayout, unlike noteBtn, which may be any View.
   */
  @NonNull
  public final ConstraintLayout reminderBtn;

  @NonNull
  public final ImageView reminderIcon;

  @NonNull
  public final TextView reminderText;

  @NonNull
  public final ImageView stickerIv;

  private ReminderItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView clearAllBtn,
      @NonNull ImageView emoticonIv, @NonNull ImageView lockIcon, @NonNull View noteBtn,
      @NonNull ExtendedTextView noteText, @NonNull ExtendedTextView noteTitle,
      @NonNull ImageView photoIv, @NonNull ConstraintLayout reminderBtn,
      @NonNull ImageView reminderIcon, @NonNull TextView reminderText,
      @NonNull ImageView stickerIv) {
    this.rootView = rootView;
    this.clearAllBtn = clearAllBtn;
    this.emoticonIv = emoticonIv;
    this.lockIcon = lockIcon;
    this.noteBtn = noteBtn;
    this.noteText = noteText;
    this.noteTitle = noteTitle;
    this.photoIv = photoIv;
    this.reminderBtn = reminderBtn;
    this.reminderIcon = reminderIcon;
    this.reminderText = reminderText;
    this.stickerIv = stickerIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReminderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false gives bind the layout root itself. attachToParent true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReminderItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // Lookups run from clearAllBtn to stickerIv in the order below, so if noteText and stickerIv
    // are both missing, only noteText is reported.
    missingId: {
      id = R.id.clearAllBtn;
      TextView clearAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearAllBtn == null) {
        break missingId;
      }

      id = R.id.emoticonIv;
      ImageView emoticonIv = ViewBindings.findChildViewById(rootView, id);
      if (emoticonIv == null) {
        break missingId;
      }

      id = R.id.lockIcon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.noteBtn;
      View noteBtn = ViewBindings.findChildViewById(rootView, id);
      if (noteBtn == null) {
        break missingId;
      }

      id = R.id.noteText;
      // findChildViewById is generic, so a view with this id that is not an ExtendedTextView
      // throws ClassCastException at the assignment instead of breaking out.
      ExtendedTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.note_title;
      ExtendedTextView noteTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteTitle == null) {
        break missingId;
      }

      id = R.id.photoIv;
      ImageView photoIv = ViewBindings.findChildViewById(rootView, id);
      if (photoIv == null) {
        break missingId;
      }

      id = R.id.reminderBtn;
      ConstraintLayout reminderBtn = ViewBindings.findChildViewById(rootView, id);
      if (reminderBtn == null) {
        break missingId;
      }

      id = R.id.reminderIcon;
      ImageView reminderIcon = ViewBindings.findChildViewById(rootView, id);
      if (reminderIcon == null) {
        break missingId;
      }

      id = R.id.reminderText;
      TextView reminderText = ViewBindings.findChildViewById(rootView, id);
      if (reminderText == null) {
        break missingId;
      }

      id = R.id.stickerIv;
      ImageView stickerIv = ViewBindings.findChildViewById(rootView, id);
      if (stickerIv == null) {
        break missingId;
      }

      // All eleven children were found by this point. The root is cast to ConstraintLayout here,
      // and that cast throws ClassCastException for any other root type.
      return new ReminderItemBinding((ConstraintLayout) rootView, clearAllBtn, emoticonIv, lockIcon,
          noteBtn, noteText, noteTitle, photoIv, reminderBtn, reminderIcon, reminderText,
          stickerIv);
    }
    // Reached only through break, with id set to the missing view. For example, the message ends
    // in id/photoIv when only photoIv is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
