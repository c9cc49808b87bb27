/*
 * Gives typed access to two image views, color and lock, inside a FrameLayout root. Only bind is
 * offered, so the views must come from a layout inflated elsewhere. bind looks up both by ID and
 * throws a NullPointerException naming the first ID it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import pl.weldevo.notepad.R;

public final class ColorLockItemBinding implements androidx.viewbinding.ViewBinding {
    private final FrameLayout rootView;

    public final AppCompatImageView color;

    public final ImageView lock;

    private ColorLockItemBinding(FrameLayout rootView, AppCompatImageView color,
                                 ImageView lock) {
        this.rootView = rootView;
        this.color = color;
        this.lock = lock;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * color is cast to AppCompatImageView, which is narrower than lock's ImageView, so a plain
     * ImageView under that ID fails with ClassCastException.
     */
    public static ColorLockItemBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.color;
            AppCompatImageView color = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (color == null) {
                break missingId;
            }

            id = R.id.lock;
            ImageView lock = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lock == null) {
                break missingId;
            }

            return new ColorLockItemBinding((FrameLayout) rootView, color, lock);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
