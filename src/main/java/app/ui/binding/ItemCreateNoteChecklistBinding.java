/*
 * Binds one checklist row of the item_create_note_checklist layout: an add-item text, a close
 * icon, a drag handle, an ExtendedEditText for the item text and a check view. inflate creates the
 * row detached, attaches it only on request, and defers to bind. bind resolves each child and
 * returns a binding with every field set, or throws a NullPointerException naming the first absent
 * id.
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

public final class ItemCreateNoteChecklistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addItemButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final ExtendedEditText itemText;

  /**
   * Typed as plain View, so any view class placed under id list_check binds without a cast
   * failure.
   */
  @NonNull
  public final View listCheck;

  private ItemCreateNoteChecklistBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addItemButton, @NonNull ImageView closeButton,
      @NonNull ImageView dragHandle, @NonNull ExtendedEditText itemText,
      @NonNull View listCheck) {
    this.rootView = rootView;
    this.addItemButton = addItemButton;
    this.closeButton = closeButton;
    this.dragHandle = dragHandle;
    this.itemText = itemText;
    this.listCheck = listCheck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreateNoteChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false gives the row layout params from a non-null parent without
    // attaching it. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_create_note_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreateNoteChecklistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // The order is addItemBtn, closeBtn, drag_handle, item_text, list_check. If drag_handle and
      // list_check are both absent, the message names drag_handle.
      id = R.id.addItemBtn;
      TextView addItemButton = ViewBindings.findChildViewById(rootView, id);
      if (addItemButton == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      ImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.item_text;
      ExtendedEditText itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.list_check;
      View listCheck = ViewBindings.findChildViewById(rootView, id);
      if (listCheck == null) {
        break missingId;
      }

      // At this point all five children are non-null. The cast throws ClassCastException unless
      // the row root is a ConstraintLayout.
      return new ItemCreateNoteChecklistBinding((ConstraintLayout) rootView, addItemButton,
          closeButton, dragHandle, itemText, listCheck);
    }
    // This line is only reached via break, so id is the failing lookup, reported in
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
