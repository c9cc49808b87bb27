/*
 * Gives typed access to the debug marker, number and text views of item_note_point_tiny. These are
 * the same three children, with the same types, as the regular point row. The views come only from
 * id lookups under the given root, and nothing is observed or rebound afterward.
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

public final class ItemNotePointTinyBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView debugMarker;

  public final ExtendedTextView number;

  public final ExtendedEditText text;

  private ItemNotePointTinyBinding(ConstraintLayout rootView,
      TextView debugMarker, ExtendedTextView number,
      ExtendedEditText text) {
    this.rootView = rootView;
    this.debugMarker = debugMarker;
    this.number = number;
    this.text = text;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemNotePointTinyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; attachment happens below and only when
    // attachToParent is true, in which case a null parent would fail at addView.
    View root = inflater.inflate(R.layout.item_note_point_tiny, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemNotePointTinyBinding bind(View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name
    int id;
    // The checks run in a fixed order, debugMarker, number, then text, so when several are absent
    // the first of these is the one reported.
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

      return new ItemNotePointTinyBinding((ConstraintLayout) rootView, debugMarker, number, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the prefix followed by the package:type/entry form that getResourceName gives
    // for the failed id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
