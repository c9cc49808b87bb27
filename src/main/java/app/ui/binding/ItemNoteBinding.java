/*
 * Gives typed access to the views of one item_note row. inflate creates the row's views and hands
 * them to bind. bind looks up thirteen required children by id, casts each one to its expected
 * class and keeps them in final fields, so a binding stays tied to the one view tree it was built
 * from. The first required id it cannot find stops the lookup and throws NullPointerException
 * naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import pl.weldevo.notepad.R;
import pl.weldevo.notepad.features.addEditNote.editor.presentation.TouchDelegateView;
import pl.weldevo.notepad.features.addEditNote.editor.presentation.view.ExtendedTextView;
import pl.weldevo.notepad.features.home.presentation.view.ConstraintLayoutExt;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds one note row of item_note. All thirteen children are required, and the root must be a
 * ConstraintLayoutExt.
 */
public final class ItemNoteBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayoutExt, so getRoot can return that type rather than a plain View.
   */
  @NonNull
  private final ConstraintLayoutExt rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final TouchDelegateView clicker;

  @NonNull
  public final ImageView emoticonImage;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final ImageView stickerImage;

  @NonNull
  public final ConstraintLayout noteLayout;

  @NonNull
  public final RecyclerView noteItems;

  @NonNull
  public final ExtendedTextView noteText;

  @NonNull
  public final ExtendedTextView noteTitle;

  @NonNull
  public final ImageView padlock;

  @NonNull
  public final TextView reminderDate;

  @NonNull
  public final ConstraintLayout selectView;

  @NonNull
  public final ImageView selectedCheck;

  /**
   * Private, so the only way to build a binding is bind, which has already checked every view.
   */
  private ItemNoteBinding(@NonNull ConstraintLayoutExt rootView, @NonNull CardView card,
      @NonNull TouchDelegateView clicker, @NonNull ImageView emoticonImage,
      @NonNull ImageView photoImage, @NonNull ImageView stickerImage,
      @NonNull ConstraintLayout noteLayout, @NonNull RecyclerView noteItems,
      @NonNull ExtendedTextView noteText, @NonNull ExtendedTextView noteTitle,
      @NonNull ImageView padlock, @NonNull TextView reminderDate,
      @NonNull ConstraintLayout selectView, @NonNull ImageView selectedCheck) {
    this.rootView = rootView;
    this.card = card;
    this.clicker = clicker;
    this.emoticonImage = emoticonImage;
    this.photoImage = photoImage;
    this.stickerImage = stickerImage;
    this.noteLayout = noteLayout;
    this.noteItems = noteItems;
    this.noteText = noteText;
    this.noteTitle = noteTitle;
    this.padlock = padlock;
    this.reminderDate = reminderDate;
    this.selectView = selectView;
    this.selectedCheck = selectedCheck;
  }

  @Override
  @NonNull
  public ConstraintLayoutExt getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_note, parent, false);
    // The row is inflated unattached and added here afterwards, so the result is the row itself
    // rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoteBinding bind(@NonNull View rootView) {
    // Keeps the id in progress. The lookup order decides which missing id is reported, and only
    // that one.
    int id;
    // Every break leaves this labelled block and lands after it, on the throw; the return inside
    // is the only way out without an exception.
    missingId: {
      id = R.id.card;
      // ViewBindings.findChildViewById searches below the root, not the root view itself, and
      // returns null when the id is absent.
      CardView card = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.clicker;
      // clicker must be a TouchDelegateView, and noteText and noteTitle must be ExtendedTextViews.
      // A plain view with those ids throws ClassCastException.
      TouchDelegateView clicker = (TouchDelegateView) ViewBindings.findChildViewById(rootView, id);
      if (clicker == null) {
        break missingId;
      }

      // Several fields are named differently from their ids. emoticonImage, photoImage and
      // stickerImage come from the imageViewItem ids, and noteLayout comes from
      // noteConstraintLayout. If a layout id is renamed, it must be changed here too.
      id = R.id.imageViewItemEmoticon;
      ImageView emoticonImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emoticonImage == null) {
        break missingId;
      }

      id = R.id.imageViewItemPhoto;
      ImageView photoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.imageViewItemSticker;
      ImageView stickerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (stickerImage == null) {
        break missingId;
      }

      id = R.id.noteConstraintLayout;
      ConstraintLayout noteLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      // The row holds its own RecyclerView; its adapter is set outside this class.
      id = R.id.noteItems;
      RecyclerView noteItems = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (noteItems == null) {
        break missingId;
      }

      id = R.id.note_text;
      ExtendedTextView noteText = (ExtendedTextView) ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.note_title;
      ExtendedTextView noteTitle = (ExtendedTextView) ViewBindings.findChildViewById(rootView, id);
      if (noteTitle == null) {
        break missingId;
      }

      id = R.id.padlock;
      ImageView padlock = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (padlock == null) {
        break missingId;
      }

      id = R.id.reminderDate;
      TextView reminderDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reminderDate == null) {
        break missingId;
      }

      id = R.id.select_view;
      ConstraintLayout selectView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      id = R.id.selected_check;
      ImageView selectedCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectedCheck == null) {
        break missingId;
      }

      // The root is cast without a check; any type other than ConstraintLayoutExt throws
      // ClassCastException.
      return new ItemNoteBinding((ConstraintLayoutExt) rootView, card, clicker, emoticonImage,
          photoImage, stickerImage, noteLayout, noteItems, noteText, noteTitle, padlock,
          reminderDate, selectView, selectedCheck);
    }
    // getResourceName gives the full package:type/entry name. For example, a layout without
    // padlock breaks out with id = R.id.padlock, and the message ends in id/padlock.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown rather than returning null, so a caller never receives a
    // half-built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
