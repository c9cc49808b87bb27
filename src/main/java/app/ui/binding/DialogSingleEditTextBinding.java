/*
 * Binds a dialog layout on a ConstraintLayout root that holds a text input field, its surrounding
 * TextInputLayout and a plain view called stub. inflate turns dialog_single_edit_text into views,
 * optionally attaches them, and defers to bind. bind looks up stub, value and value_til in that
 * order and casts each to its widget type. It throws a NullPointerException naming the first ID it
 * does not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.weldevo.notepad.R;

public final class DialogSingleEditTextBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Typed only as View, so bind accepts any view under the stub ID.
     */
    public final View stub;

    public final TextInputEditText value;

    public final TextInputLayout valueTil;

    private DialogSingleEditTextBinding(ConstraintLayout rootView, View stub,
                                        TextInputEditText value,
                                        TextInputLayout valueTil) {
        this.rootView = rootView;
        this.stub = stub;
        this.value = value;
        this.valueTil = valueTil;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogSingleEditTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the view is added to parent after inflation, so parent must then be
     * non-null.
     */
    public static DialogSingleEditTextBinding inflate(LayoutInflater inflater,
                                                      ViewGroup parent,
                                                      boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_single_edit_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a new binding on each call; nothing is cached.
     */
    public static DialogSingleEditTextBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.stub;
            View stub = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (stub == null) {
                break missingId;
            }

            // A view with this ID that is not a TextInputEditText causes ClassCastException rather
            // than the missing-view error.
            id = R.id.value;
            TextInputEditText value = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            id = R.id.value_til;
            TextInputLayout valueTil = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (valueTil == null) {
                break missingId;
            }

            return new DialogSingleEditTextBinding((ConstraintLayout) rootView, stub, value,
                    valueTil);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
