/*
 * Holds direct references to the views of one note list item, so callers avoid repeated lookups.
 * bind searches the given root for thirteen child ids in a fixed order. On the first one not
 * found, it stops and throws with that id's resource name. Only when all are found does it build
 * the holder, casting the root to ConstraintLayoutExt. inflate creates the item layout without
 * attaching it, adds it to the parent if asked, and passes the result to bind.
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

public final class ItemNoteListItemBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which returns the narrower ConstraintLayoutExt type.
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
  public final ImageView padlockImage;

  @NonNull
  public final TextView reminderDate;

  @NonNull
  public final ConstraintLayout selectView;

  @NonNull
  public final ImageView selectedCheck;

  /**
   * Private: instances come only from bind, which has already checked every view for null.
   */
  private ItemNoteListItemBinding(@NonNull ConstraintLayoutExt rootView, @NonNull CardView card,
      @NonNull TouchDelegateView clicker, @NonNull ImageView emoticonImage,
      @NonNull ImageView photoImage, @NonNull ImageView stickerImage,
      @NonNull ConstraintLayout noteLayout, @NonNull RecyclerView noteItems,
      @NonNull ExtendedTextView noteText, @NonNull ExtendedTextView noteTitle,
      @NonNull ImageView padlockImage, @NonNull TextView reminderDate,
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
    this.padlockImage = padlockImage;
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
  public static ItemNoteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets parent supply layout params, and it returns the item
    // root instead of the parent.
    View root = inflater.inflate(R.layout.item_note_list_item, parent, false);
    // attachToParent true needs a non-null parent; a null parent would throw here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoteListItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below.
    int id;
    // id is set before each lookup, so it still holds the missing id when the block exits. For
    // example, if note_text is absent, id is R.id.note_text at the throw below.
    missingId: {
      id = R.id.card;
      // findChildViewById searches below the root, so the order of these lookups only decides
      // which missing id is reported first.
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.clicker;
      TouchDelegateView clicker = ViewBindings.findChildViewById(rootView, id);
      if (clicker == null) {
        break missingId;
      }

      id = R.id.imageViewItemEmoticon;
      ImageView emoticonImage = ViewBindings.findChildViewById(rootView, id);
      if (emoticonImage == null) {
        break missingId;
      }

      id = R.id.imageViewItemPhoto;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.imageViewItemSticker;
      ImageView stickerImage = ViewBindings.findChildViewById(rootView, id);
      if (stickerImage == null) {
        break missingId;
      }

      id = R.id.noteConstraintLayout;
      ConstraintLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.noteItems;
      RecyclerView noteItems = ViewBindings.findChildViewById(rootView, id);
      if (noteItems == null) {
        break missingId;
      }

      id = R.id.note_text;
      ExtendedTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.note_title;
      ExtendedTextView noteTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteTitle == null) {
        break missingId;
      }

      id = R.id.padlock;
      ImageView padlockImage = ViewBindings.findChildViewById(rootView, id);
      if (padlockImage == null) {
        break missingId;
      }

      id = R.id.reminderDate;
      TextView reminderDate = ViewBindings.findChildViewById(rootView, id);
      if (reminderDate == null) {
        break missingId;
      }

      id = R.id.select_view;
      ConstraintLayout selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      id = R.id.selected_check;
      ImageView selectedCheck = ViewBindings.findChildViewById(rootView, id);
      if (selectedCheck == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayoutExt; any other root type
      // throws ClassCastException.
      return new ItemNoteListItemBinding((ConstraintLayoutExt) rootView, card, clicker,
          emoticonImage, photoImage, stickerImage, noteLayout, noteItems, noteText, noteTitle,
          padlockImage, reminderDate, selectView, selectedCheck);
    }
    // getResourceName turns the int id into its full name, in package:type/entry form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException whose message names its id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
