package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import pl.weldevo.notepad.R;

/**
 * A binding that offers only bind. All three children must be ImageViews.
 */
public final class ColorLockXBinding implements v3.a_2 {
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

    /**
     * Lookups run color, lock, then xView. The first one that gives null is named in the
     * NullPointerException. A root that is not a FrameLayout fails the cast.
     */
    public static ColorLockXBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id_2.color;
            ImageView color = (ImageView) v3.b_2.a(rootView, id);
            if (color == null) {
                break missingId;
            }

            id = R.id_2.lock;
            ImageView lock = (ImageView) v3.b_2.a(rootView, id);
            if (lock == null) {
                break missingId;
            }

            id = R.id_2.xView;
            ImageView xView = (ImageView) v3.b_2.a(rootView, id);
            if (xView == null) {
                break missingId;
            }

            return new ColorLockXBinding((FrameLayout) rootView, color, lock, xView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
