/*
 * Wraps a layout whose root is itself a single TextView, so the binding holds only that root.
 * inflate builds item_search_category and hands the result to bind, which rejects null with a
 * NullPointerException and casts the view to TextView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pl.weldevo.notepad.R;

public final class SearchCategoryItemBinding implements androidx.viewbinding.ViewBinding {
    private final TextView rootView;

    private SearchCategoryItemBinding(TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static SearchCategoryItemBinding inflate(LayoutInflater inflater,
                                                    ViewGroup parent,
                                                    boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_search_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchCategoryItemBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView throws ClassCastException here. TagCategoryItemBinding
        // passes an included child, so that child must be a TextView.
        return new SearchCategoryItemBinding((TextView) rootView);
    }
}
