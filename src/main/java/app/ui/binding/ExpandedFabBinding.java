/*
 * Wraps a view with no children to look up, so the binding holds only its root; bind throws
 * NullPointerException for a null view and otherwise wraps it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ExpandedFabBinding implements ViewBinding {
    @NonNull
    private final View root;

    private ExpandedFabBinding(@NonNull View root) {
        this.root = root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ExpandedFabBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ExpandedFabBinding(rootView);
    }
}
