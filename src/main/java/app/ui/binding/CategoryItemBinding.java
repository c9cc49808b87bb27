/*
 * Binds the category item layout, a FrameLayout root holding two text views, and gives them typed
 * fields. inflate builds the layout from item_note_category and passes the root to bind. bind
 * finds each required child by ID and throws a NullPointerException naming the first one it cannot
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

public final class CategoryItemBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView layoutStreacher;

    public final TextView title;

    private CategoryItemBinding(FrameLayout rootView, TextView layoutStreacher,
                                TextView title) {
        this.rootView = rootView;
        this.layoutStreacher = layoutStreacher;
        this.title = title;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument form exists here; when attachToParent is true, parent must be
     * non-null, since addView is called on it.
     */
    public static CategoryItemBinding inflate(LayoutInflater inflater,
                                              ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_note_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CategoryItemBinding bind(View rootView) {
        int id;
        missingId:
        {
            // Children are checked in this order, so if both are missing the error names
            // layout_streacher.
            id = R.id.layout_streacher;
            TextView layoutStreacher = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (layoutStreacher == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout.
            return new CategoryItemBinding((FrameLayout) rootView, layoutStreacher, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
