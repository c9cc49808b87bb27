/*
 * View-binding holder for item_note_text_tiny: a ConstraintLayout root holding a TextView named
 * debugMarker and an ExtendedEditText. inflate loads the layout, attaches it on request and calls
 * bind. bind looks up both children in order and throws a NullPointerException with the resource
 * name of the first one missing.
 */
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
import pl.weldevo.notepad.features.addEditNote.editor.presentation.view.ExtendedEditText;

public final class NoteTextTinyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView debugMarker;

  @NonNull
  public final ExtendedEditText text;

  private NoteTextTinyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView debugMarker,
      @NonNull ExtendedEditText text) {
    this.rootView = rootView;
    this.debugMarker = debugMarker;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteTextTinyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout root is returned; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_note_text_tiny, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteTextTinyBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup; if text is missing, id still holds R.id.text when the block is
    // left.
    int id;
    missingId: {
      id = R.id.debugMarker;
      TextView debugMarker = ViewBindings.findChildViewById(rootView, id);
      if (debugMarker == null) {
        break missingId;
      }

      id = R.id.text;
      // The result is cast on assignment, so a view with this id that is not an ExtendedEditText
      // throws ClassCastException.
      ExtendedEditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new NoteTextTinyBinding((ConstraintLayout) rootView, debugMarker, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
