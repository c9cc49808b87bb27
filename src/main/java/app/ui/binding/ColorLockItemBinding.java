package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import pl.weldevo.notepad.R;

/**
 * Offers only bind, so the view must already be inflated elsewhere.
 */
public final class ColorLockItemBinding implements v3.a_2 {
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
     * Lookups run color, then lock. The first one that gives null is named in the error. The root
     * must be a FrameLayout.
     */
    public static ColorLockItemBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id_2.color;
            // color must be an AppCompatImageView, not just any ImageView.
            AppCompatImageView color = (AppCompatImageView) v3.b_2.a(rootView, id);
            if (color == null) {
                break missingId;
            }

            id = R.id_2.lock;
            ImageView lock = (ImageView) v3.b_2.a(rootView, id);
            if (lock == null) {
                break missingId;
            }

            return new ColorLockItemBinding((FrameLayout) rootView, color, lock);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
