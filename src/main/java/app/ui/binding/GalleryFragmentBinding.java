/*
 * Holds typed references to the views of the fragment_gallery layout: a constraint-layout root,
 * back, delete and share images, two RecyclerViews and two texts. inflate builds the tree and
 * calls bind. bind finds the seven child ids in a fixed order and throws naming the first one that
 * is missing. The private constructor stores the views only after all of them are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

public final class GalleryFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  /**
   * bigRecyclerView and galleryRecyclerView are separate lists found by different ids.
   */
  @NonNull
  public final RecyclerView bigRecyclerView;

  @NonNull
  public final TextView counterTv;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final RecyclerView galleryRecyclerView;

  @NonNull
  public final ImageView shareBtn;

  @NonNull
  public final TextView toolbarTitle;

  private GalleryFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull RecyclerView bigRecyclerView, @NonNull TextView counterTv,
      @NonNull ImageView deleteBtn, @NonNull RecyclerView galleryRecyclerView,
      @NonNull ImageView shareBtn, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bigRecyclerView = bigRecyclerView;
    this.counterTv = counterTv;
    this.deleteBtn = deleteBtn;
    this.galleryRecyclerView = galleryRecyclerView;
    this.shareBtn = shareBtn;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below.
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    // A null parent with attachToParent true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryFragmentBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the error path can name the missing view.
    int id;
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bigRecyclerView;
      RecyclerView bigRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bigRecyclerView == null) {
        break missingId;
      }

      id = R.id.counterTv;
      TextView counterTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (counterTv == null) {
        break missingId;
      }

      // The id uses underscore style while the field is camel case; renaming one does not rename
      // the other.
      id = R.id.delete_btn;
      ImageView deleteBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.galleryRecyclerView;
      RecyclerView galleryRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (galleryRecyclerView == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      ImageView shareBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException.
      return new GalleryFragmentBinding((ConstraintLayout) rootView, backBtn, bigRecyclerView,
          counterTv, deleteBtn, galleryRecyclerView, shareBtn, toolbarTitle);
    }
    // Builds the message from the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
