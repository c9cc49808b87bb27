/*
 * Binds a layout holding checklist and note entries and a menu container to typed fields over a
 * FrameLayout root. bind looks up the checklist text, the menu and the note text below rootView in
 * that order, and returns the holder only when all three exist.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

public final class ChecklistNoteBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final TextView checklist;

    @NonNull
    public final LinearLayout menu;

    @NonNull
    public final TextView note;

    private ChecklistNoteBinding(@NonNull FrameLayout root, @NonNull TextView checklist,
                                 @NonNull LinearLayout menu, @NonNull TextView note) {
        this.root = root;
        this.checklist = checklist;
        this.menu = menu;
        this.note = note;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ChecklistNoteBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out of this block with id still set to that view's identifier, so
        // the code after the block reports exactly which view failed.
        missingId: {
            id = R.id.checklist;
            TextView checklist = ViewBindings.findChildViewById(rootView, id);
            if (checklist == null) {
                break missingId;
            }

            id = R.id.menu;
            LinearLayout menu = ViewBindings.findChildViewById(rootView, id);
            if (menu == null) {
                break missingId;
            }

            id = R.id.note;
            TextView note = ViewBindings.findChildViewById(rootView, id);
            if (note == null) {
                break missingId;
            }

            return new ChecklistNoteBinding((FrameLayout) rootView, checklist, menu, note);
        }
        // getResourceName turns the integer id into its full package:id/entry name for the
        // message; a missing menu, for example, gives a name ending in id/menu.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
