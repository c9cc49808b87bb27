/*
 * Holds direct references to the views of item_note_point, found by id lookup, with no data
 * binding state. inflate creates the view tree unattached, attaches it only on request, and then
 * hands the root to bind. bind checks every required child and fails with the missing view's
 * resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import pl.weldevo.notepad.R;
import pl.weldevo.notepad.features.addEditNote.editor.presentation.view.ExtendedEditText;
import pl.weldevo.notepad.features.addEditNote.editor.presentation.view.ExtendedTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemNotePointBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView debugMarker;

  public final ExtendedTextView number;

  public final ExtendedEditText text;

  private ItemNotePointBinding(ConstraintLayout rootView, TextView debugMarker,
      ExtendedTextView number, ExtendedEditText text) {
    this.rootView = rootView;
    this.debugMarker = debugMarker;
    this.number = number;
    this.text = text;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemNotePointBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params and leaves attachment
    // to the next step; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_note_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemNotePointBinding bind(View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      id = R.id.debugMarker;
      TextView debugMarker = ViewBindings.findChildViewById(rootView, id);
      if (debugMarker == null) {
        break missingId;
      }

      id = R.id.number;
      ExtendedTextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.text;
      ExtendedEditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other view type makes this cast throw
      // ClassCastException.
      return new ItemNotePointBinding((ConstraintLayout) rootView, debugMarker, number, text);
    }
    // Reached only through a break, with id still holding the lookup that failed; for example, a
    // row lacking the number child reports the full resource name of R.id.number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
