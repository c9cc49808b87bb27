/*
 * Wraps the category list layout, whose only required child is a RecyclerView, in a typed binding.
 * Either inflate overload inflates item_note_categories and forwards the root to bind. bind
 * locates the RecyclerView by ID, casts the root to ConstraintLayout and throws a
 * NullPointerException carrying the resource name if the list is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import pl.weldevo.notepad.R;

public final class CategoryListItemBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView categoryRecyclerView;

    private CategoryListItemBinding(ConstraintLayout rootView,
                                    RecyclerView categoryRecyclerView) {
        this.rootView = rootView;
        this.categoryRecyclerView = categoryRecyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so no container layout params apply to the root.
     */
    public static CategoryListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CategoryListItemBinding inflate(LayoutInflater inflater,
                                                  ViewGroup parent,
                                                  boolean attachToParent) {
        // attachToRoot is false here so that the inflater returns the layout's own root rather
        // than the parent, and bind receives that root; the optional addView below does any
        // attaching.
        View root = inflater.inflate(R.layout.item_note_categories, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CategoryListItemBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.categoryRecyclerView;
            RecyclerView categoryRecyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (categoryRecyclerView == null) {
                break missingId;
            }

            return new CategoryListItemBinding((ConstraintLayout) rootView, categoryRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
