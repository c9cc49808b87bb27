/*
 * Binds a label row: a text label, menu and more buttons, and the row's root layout, which also
 * serves as the container field. Only bind is provided, so callers inflate the view elsewhere and
 * pass its root. bind finds the three children and returns the holder, or throws naming the first
 * missing one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

public final class LabelItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView label;

    @NonNull
    public final ImageView menuBtn;

    @NonNull
    public final ImageView moreBtn;

    /**
     * Same object as root, assigned from the same cast of rootView.
     */
    @NonNull
    public final ConstraintLayout container;

    private LabelItemBinding(@NonNull ConstraintLayout root, @NonNull TextView label,
                             @NonNull ImageView menuBtn, @NonNull ImageView moreBtn,
                             @NonNull ConstraintLayout container) {
        this.root = root;
        this.label = label;
        this.menuBtn = menuBtn;
        this.moreBtn = moreBtn;
        this.container = container;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LabelItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is label, menuBtn, moreBtn; with both buttons absent, the message names
        // menuBtn.
        missingId: {
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.menuBtn;
            ImageView menuBtn = ViewBindings.findChildViewById(rootView, id);
            if (menuBtn == null) {
                break missingId;
            }

            id = R.id.moreBtn;
            ImageView moreBtn = ViewBindings.findChildViewById(rootView, id);
            if (moreBtn == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after the
            // three lookups have passed.
            ConstraintLayout container = (ConstraintLayout) rootView;

            return new LabelItemBinding((ConstraintLayout) rootView, label, menuBtn, moreBtn,
                    container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
