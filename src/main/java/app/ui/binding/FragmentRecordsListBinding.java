/*
 * Binds the fragment_records_list layout: back and clear icons, an empty-result image and title,
 * the records RecyclerView and a search EditText. inflate builds the tree detached, attaches it on
 * request, and hands it to bind. bind resolves each child under the root and either returns a
 * fully populated binding or throws a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

public final class FragmentRecordsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved from id backBtn, the same id name FragmentAddPinBinding uses. This is harmless
   * because each bind searches only under its own root.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final ImageView emptyResultImage;

  @NonNull
  public final TextView noResultsTitle;

  @NonNull
  public final RecyclerView recordsList;

  @NonNull
  public final EditText searchBar;

  private FragmentRecordsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView clearButton,
      @NonNull ImageView emptyResultImage, @NonNull TextView noResultsTitle,
      @NonNull RecyclerView recordsList, @NonNull EditText searchBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.emptyResultImage = emptyResultImage;
    this.noResultsTitle = noResultsTitle;
    this.recordsList = recordsList;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent still provides layout params. The manual addView
    // below then requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_records_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordsListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // The lookups follow the alphabetical order of the id names. For example, if only search_bar
      // is missing, the five earlier lookups succeed and the message names search_bar.
      id = R.id.backBtn;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clearBtn;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.empty_result_img;
      ImageView emptyResultImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyResultImage == null) {
        break missingId;
      }

      id = R.id.no_results_title;
      TextView noResultsTitle = ViewBindings.findChildViewById(rootView, id);
      if (noResultsTitle == null) {
        break missingId;
      }

      id = R.id.recordsListView;
      RecyclerView recordsList = ViewBindings.findChildViewById(rootView, id);
      if (recordsList == null) {
        break missingId;
      }

      id = R.id.search_bar;
      EditText searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentRecordsListBinding((ConstraintLayout) rootView, backButton, clearButton,
          emptyResultImage, noResultsTitle, recordsList, searchBar);
    }
    // id still holds the lookup that broke out of the block. getResourceName turns it into its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
