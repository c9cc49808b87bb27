/*
 * Binds an item layout made of a ConstraintLayout root, a marker TextView and an ExtendedEditText.
 * inflate creates the view and optionally attaches it. bind then finds the two children in that
 * order and builds the binding, or throws naming the first one missing.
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

public final class ItemNoteTextBinding implements ViewBinding {
    @NonNull
    public final TextView debugMarker;
    @NonNull
    public final ExtendedEditText textEditor;
    @NonNull
    private final ConstraintLayout root;

    private ItemNoteTextBinding(@NonNull final ConstraintLayout root,
                                @NonNull final TextView debugMarker,
                                @NonNull final ExtendedEditText textEditor) {
        this.root = root;
        this.debugMarker = debugMarker;
        this.textEditor = textEditor;
    }

    @NonNull
    public static ItemNoteTextBinding bind(@NonNull final View view) {
        // id follows the current lookup. If debugMarker is present but the view with id text is
        // not, the message names text.
        int id = R.id.debugMarker;
        final TextView debugMarker;
        if ((debugMarker = (TextView) ViewBindings.findChildViewById(view, R.id.debugMarker)) != null) {
            id = R.id.text;
            final ExtendedEditText textEditor;
            // The editor is found under the id text, not under the field's name. A view of another
            // class at that id throws ClassCastException.
            if ((textEditor = (ExtendedEditText) ViewBindings.findChildViewById(view, R.id.text)) != null) {
                // The root cast throws ClassCastException if view is not a ConstraintLayout.
                return new ItemNoteTextBinding((ConstraintLayout) view, debugMarker, textEditor);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @NonNull
    public static ItemNoteTextBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflated unattached so the parent's layout parameters still apply. It is added to the
        // parent below only if attachToParent is true.
        final View view = inflater.inflate(R.layout.item_note_text, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
