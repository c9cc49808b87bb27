/*
 * Binds fragment_search by looking up each child under the root and wrapping four of them,
 * categories, filter_elements, tags and types, in the bindings of their included layouts. inflate
 * creates the tree detached, optionally adds it to the parent, and then calls bind. bind walks the
 * ids in a fixed order, breaks out on the first null and reports that id by resource name in a
 * NullPointerException. The result holds only view and nested-binding references, with no dirty
 * state or rebinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import pl.weldevo.notepad.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView backBtn;

  /**
   * A binding object for an included layout, not a view; its own child views are reached through
   * it.
   */
  public final ListTitleBinding categories;

  public final ImageView clearBtn;

  public final ImageView emptyResultImg;

  public final FrameLayout filter;

  public final TagCategoryItemBinding filterElements;

  public final View line;

  public final TextView noResultsTitle;

  public final TextView noResultsTitle2;

  public final TextView resultsText;

  public final EditText searchBar;

  public final RecyclerView searchResults;

  public final RecyclerTitleBinding tags;

  public final NoteAttachmentsBinding types;

  private SearchFragmentBinding(ConstraintLayout rootView, ImageView backBtn,
      ListTitleBinding categories, ImageView clearBtn,
      ImageView emptyResultImg, FrameLayout filter,
      TagCategoryItemBinding filterElements, View line,
      TextView noResultsTitle, TextView noResultsTitle2,
      TextView resultsText, EditText searchBar,
      RecyclerView searchResults, RecyclerTitleBinding tags,
      NoteAttachmentsBinding types) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.categories = categories;
    this.clearBtn = clearBtn;
    this.emptyResultImg = emptyResultImg;
    this.filter = filter;
    this.filterElements = filterElements;
    this.line = line;
    this.noResultsTitle = noResultsTitle;
    this.noResultsTitle2 = noResultsTitle2;
    this.resultsText = resultsText;
    this.searchBar = searchBar;
    this.searchResults = searchResults;
    this.tags = tags;
    this.types = types;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SearchFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchFragmentBinding bind(View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.categories;
      // Looked up as a plain View so the null check covers the include itself before
      // ListTitleBinding.bind is given it.
      View categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }
      ListTitleBinding binding_categories = ListTitleBinding.bind(categories);

      id = R.id.clearBtn;
      ImageView clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.empty_result_img;
      ImageView emptyResultImg = ViewBindings.findChildViewById(rootView, id);
      if (emptyResultImg == null) {
        break missingId;
      }

      id = R.id.filter;
      FrameLayout filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filter_elements;
      View filterElements = ViewBindings.findChildViewById(rootView, id);
      if (filterElements == null) {
        break missingId;
      }
      // Same pattern: filter_elements is null-checked as a View and then bound as a
      // TagCategoryItemBinding, so the field holds the binding, not the view.
      TagCategoryItemBinding binding_filterElements = TagCategoryItemBinding.bind(filterElements);

      id = R.id.line;
      // line is kept as a plain View, with no narrower type required.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.no_results_title;
      TextView noResultsTitle = ViewBindings.findChildViewById(rootView, id);
      if (noResultsTitle == null) {
        break missingId;
      }

      id = R.id.no_results_title2;
      TextView noResultsTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (noResultsTitle2 == null) {
        break missingId;
      }

      id = R.id.resultsText;
      TextView resultsText = ViewBindings.findChildViewById(rootView, id);
      if (resultsText == null) {
        break missingId;
      }

      id = R.id.search_bar;
      EditText searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_results;
      RecyclerView searchResults = ViewBindings.findChildViewById(rootView, id);
      if (searchResults == null) {
        break missingId;
      }

      // tags and types below follow the same include pattern and end up as RecyclerTitleBinding
      // and NoteAttachmentsBinding fields.
      id = R.id.tags;
      View tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }
      RecyclerTitleBinding binding_tags = RecyclerTitleBinding.bind(tags);

      id = R.id.types;
      View types = ViewBindings.findChildViewById(rootView, id);
      if (types == null) {
        break missingId;
      }
      NoteAttachmentsBinding binding_types = NoteAttachmentsBinding.bind(types);

      // Reached only when all fourteen lookups succeeded; the root must be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new SearchFragmentBinding((ConstraintLayout) rootView, backBtn, binding_categories,
          clearBtn, emptyResultImg, filter, binding_filterElements, line, noResultsTitle,
          noResultsTitle2, resultsText, searchBar, searchResults, binding_tags, binding_types);
    }
    // If, say, search_bar is missing but everything before it was found, id holds R.id.search_bar
    // here and the message names it; the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
