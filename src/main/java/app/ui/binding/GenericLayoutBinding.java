/*
 * Binds a FrameLayout root and the add-note menu inside it. bind casts the given view, finds the
 * child with id genericLayout below it, and hands that child to AddNoteMenuBinding.bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

public final class GenericLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;
    @NonNull
    public final FrameLayout genericLayout;
    @NonNull
    public final AddNoteMenuBinding menu;

    private GenericLayoutBinding(@NonNull final FrameLayout root,
                                 @NonNull final FrameLayout genericLayout,
                                 @NonNull final AddNoteMenuBinding menu) {
        this.root = root;
        this.genericLayout = genericLayout;
        this.menu = menu;
    }

    @NonNull
    public static GenericLayoutBinding bind(@NonNull final View view) {
        // Throws ClassCastException when view is not a FrameLayout. The same object is stored as
        // both root and genericLayout.
        final FrameLayout genericLayout = (FrameLayout) view;
        final View viewById;
        if ((viewById = ViewBindings.findChildViewById(view, R.id.genericLayout)) != null) {
            // This call throws NullPointerException if one of the menu's buttons is missing below
            // that child.
            final AddNoteMenuBinding bind = AddNoteMenuBinding.bind(viewById);
            return new GenericLayoutBinding(genericLayout, genericLayout, bind);
        }
        // Reached only when no view below the root has the genericLayout id.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.genericLayout));
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
