/*
 * Binds a color-picker dialog layout with a GridLayout, a title, and OK and cancel buttons over a
 * FrameLayout root. inflate builds the view tree and delegates to bind, which looks up the four
 * children in order. bind either returns a holder with all of them or throws naming the first one
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

public final class DialogColorPickerBinding2 implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final TextView cancelBtn;

    @NonNull
    public final GridLayout grid;

    @NonNull
    public final TextView okBtn;

    @NonNull
    public final TextView title;

    private DialogColorPickerBinding2(@NonNull FrameLayout root, @NonNull TextView cancelBtn,
                                      @NonNull GridLayout grid, @NonNull TextView okBtn, @NonNull TextView title) {
        this.root = root;
        this.cancelBtn = cancelBtn;
        this.grid = grid;
        this.okBtn = okBtn;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogColorPickerBinding2 inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates dialog_color_picker without attaching, so the returned root is the dialog view
        // itself; when attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.dialog_color_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogColorPickerBinding2 bind(@NonNull View rootView) {
        int id;
        // On a break, id holds the lookup that failed; a layout lacking okBtn, for example, fails
        // after cancelBtn and grid were found, and the message names okBtn.
        missingId: {
            id = R.id.cancelBtn;
            TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.grid;
            GridLayout grid = ViewBindings.findChildViewById(rootView, id);
            if (grid == null) {
                break missingId;
            }

            id = R.id.okBtn;
            TextView okBtn = ViewBindings.findChildViewById(rootView, id);
            if (okBtn == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // rootView is cast to FrameLayout; any other root type raises ClassCastException here.
            return new DialogColorPickerBinding2((FrameLayout) rootView, cancelBtn, grid, okBtn,
                    title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
