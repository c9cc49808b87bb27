/*
 * Binds an item layout made of a ConstraintLayout root, a marker TextView and a FlexboxLayout tags
 * group. inflate creates the view and passes it to bind. bind looks up both children in order and
 * throws with the id of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import pl.weldevo.notepad.R;

public final class ItemNoteTagsBinding implements ViewBinding {
    @NonNull
    public final TextView debugMarker;
    @NonNull
    public final FlexboxLayout tagsGroup;
    @NonNull
    private final ConstraintLayout root;

    private ItemNoteTagsBinding(@NonNull final ConstraintLayout root,
                                @NonNull final TextView debugMarker,
                                @NonNull final FlexboxLayout tagsGroup) {
        this.root = root;
        this.debugMarker = debugMarker;
        this.tagsGroup = tagsGroup;
    }

    @NonNull
    public static ItemNoteTagsBinding bind(@NonNull final View view) {
        // Tracks the id being searched for so the exception below can name it. If debugMarker is
        // found but tags_group is not, the message names tags_group.
        int id = R.id.debugMarker;
        final TextView debugMarker;
        if ((debugMarker = (TextView) ViewBindings.findChildViewById(view, R.id.debugMarker)) != null) {
            id = R.id.tags_group;
            final FlexboxLayout tagsGroup;
            if ((tagsGroup = (FlexboxLayout) ViewBindings.findChildViewById(view, R.id.tags_group)) != null) {
                // The root cast throws ClassCastException if view is not a ConstraintLayout.
                return new ItemNoteTagsBinding((ConstraintLayout) view, debugMarker, tagsGroup);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @NonNull
    public static ItemNoteTagsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflates with attachToRoot false, so parent only supplies layout parameters. The view is
        // attached below only if asked.
        final View view = inflater.inflate(R.layout.item_note_tags, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(view);
        }
        // Binding the new view throws if the layout lacks either child.
        return bind(view);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
