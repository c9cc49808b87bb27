/*
 * Inflates or wraps the category popup layout and keeps a typed reference to its list. Both
 * inflate overloads end in bind, which looks up the RecyclerView and throws when the layout lacks
 * it. A binding that gets built therefore always holds both views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

/**
 * View binding for popup_category_list: a card holding the list of categories.
 */
public final class PopupCategoryListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView categoryRecyclerView;

  private PopupCategoryListBinding(@NonNull CardView rootView,
      @NonNull RecyclerView categoryRecyclerView) {
    this.rootView = rootView;
    this.categoryRecyclerView = categoryRecyclerView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached even when attachToParent is true and then added by hand;
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.popup_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCategoryListBinding bind(@NonNull View rootView) {
    int id = R.id.categoryRecyclerView;
    RecyclerView categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
    if (categoryRecyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      // getResourceName gives the full resource name of the id, so the message points at the
      // layout entry that is missing.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast assumes the layout's root is a CardView; any other root type throws
    // ClassCastException.
    return new PopupCategoryListBinding((CardView) rootView, categoryRecyclerView);
  }
}
