/*
 * Provides the view binding for a dialog layout with a single checkbox on a ConstraintLayout root.
 * The inflate overloads inflate dialog_single_checkbox, optionally add it to a parent and call
 * bind. bind finds the checkbox by ID and fails with a NullPointerException naming the ID when it
 * is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;

import pl.weldevo.notepad.R;

public final class DialogSingleCheckboxBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final CheckBox checkbox;

    private DialogSingleCheckboxBinding(ConstraintLayout rootView,
                                        CheckBox checkbox) {
        this.rootView = rootView;
        this.checkbox = checkbox;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Parentless form, the same as calling the three-argument form with null and false.
     */
    public static DialogSingleCheckboxBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogSingleCheckboxBinding inflate(LayoutInflater inflater,
                                                      ViewGroup parent, boolean attachToParent) {
        // Refers to the layout through its fully qualified R class, the same class imported as R
        // above.
        View root = inflater.inflate(pl.weldevo.notepad.R.layout.dialog_single_checkbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogSingleCheckboxBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.checkbox;
            CheckBox checkbox = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or the cast throws.
            return new DialogSingleCheckboxBinding((ConstraintLayout) rootView, checkbox);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
