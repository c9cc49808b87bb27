/*
 * Binds the item_note_gallery layout: a debugMarker text and a RecyclerView. inflate creates the
 * tree detached, attaches it on request, and calls bind. bind returns a binding only when both
 * children are found under the root; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

public final class ItemNoteGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView debugMarker;

  /**
   * Only the RecyclerView itself is bound. This class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private ItemNoteGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView debugMarker, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.debugMarker = debugMarker;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoteGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent still provides layout params. Attachment happens
    // below and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_note_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoteGalleryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // debugMarker is checked before recyclerView, so if both are absent the message names
      // debugMarker.
      id = R.id.debugMarker;
      TextView debugMarker = ViewBindings.findChildViewById(rootView, id);
      if (debugMarker == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root or it throws ClassCastException.
      return new ItemNoteGalleryBinding((ConstraintLayout) rootView, debugMarker, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
