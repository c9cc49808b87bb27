/*
 * Binds three image views, color, lock and xView, held in a FrameLayout root. No inflate method
 * exists, so callers pass an already inflated root to bind. bind finds each view by ID in that
 * order and reports the first missing one through a NullPointerException with its resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import pl.weldevo.notepad.R;

public final class ColorLockXBinding implements androidx.viewbinding.ViewBinding {
    private final FrameLayout rootView;

    public final ImageView color;

    public final ImageView lock;

    public final ImageView xView;

    private ColorLockXBinding(FrameLayout rootView, ImageView color,
                              ImageView lock, ImageView xView) {
        this.rootView = rootView;
        this.color = color;
        this.lock = lock;
        this.xView = xView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ColorLockXBinding bind(View rootView) {
        int id;
        missingId:
        {
            // Unlike ColorLockItemBinding, color is typed only as ImageView here, so any ImageView
            // subclass under this ID is accepted.
            id = R.id.color;
            ImageView color = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (color == null) {
                break missingId;
            }

            id = R.id.lock;
            ImageView lock = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lock == null) {
                break missingId;
            }

            id = R.id.xView;
            ImageView xView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (xView == null) {
                break missingId;
            }

            // The root is cast last, after all lookups succeed, so a wrong root type surfaces only
            // once every child is present.
            return new ColorLockXBinding((FrameLayout) rootView, color, lock, xView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
