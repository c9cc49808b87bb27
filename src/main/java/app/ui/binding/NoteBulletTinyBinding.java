/*
 * Inflates and binds the item_note_bullet_tiny row, a ConstraintLayout holding a bullet frame, a
 * debug marker text and an ExtendedEditText. inflate creates the view, optionally attaches it,
 * then delegates to bind. bind resolves the three children by id in order and throws naming the
 * first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;
import pl.weldevo.notepad.features.addEditNote.editor.presentation.view.ExtendedEditText;

public final class NoteBulletTinyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout bulletFrame;

  @NonNull
  public final TextView debugMarker;

  /**
   * Found under R.id.text, not under an id named after this field.
   */
  @NonNull
  public final ExtendedEditText editText;

  private NoteBulletTinyBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout bulletFrame,
      @NonNull TextView debugMarker, @NonNull ExtendedEditText editText) {
    this.root = root;
    this.bulletFrame = bulletFrame;
    this.debugMarker = debugMarker;
    this.editText = editText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * parent may be null only when attachToParent is false. Passing null with true fails at addView.
   */
  @NonNull
  public static NoteBulletTinyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout params for the
    // root, while addView below does the attaching. As a result, bind always receives the inflated
    // root rather than the parent.
    View root = inflater.inflate(R.layout.item_note_bullet_tiny, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteBulletTinyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below names the first missing view.
    int id;
    missingId: {
      id = R.id.bulletFrame;
      FrameLayout bulletFrame = ViewBindings.findChildViewById(rootView, id);
      if (bulletFrame == null) {
        break missingId;
      }

      id = R.id.debugMarker;
      TextView debugMarker = ViewBindings.findChildViewById(rootView, id);
      if (debugMarker == null) {
        break missingId;
      }

      id = R.id.text;
      ExtendedEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast only after all three children were
      // found.
      return new NoteBulletTinyBinding((ConstraintLayout) rootView, bulletFrame, debugMarker,
          editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
