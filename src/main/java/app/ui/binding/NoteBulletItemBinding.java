/*
 * Gives typed access to a bullet row: a ConstraintLayout root holding a FrameLayout, a TextView
 * and an ExtendedEditText. inflate always finishes in bind, which looks up the three children by
 * ID in a fixed order and throws on the first one that is absent.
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

/**
 * View binding for layout 'item_note_bullet.xml'.
 */
public final class NoteBulletItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bulletFrame;

  @NonNull
  public final TextView debugMarker;

  /**
   * The layout element must be an ExtendedEditText or a subclass. The generic lookup in bind casts
   * to the local's declared type, so a plain EditText fails there with a ClassCastException.
   */
  @NonNull
  public final ExtendedEditText text;

  private NoteBulletItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bulletFrame, @NonNull TextView debugMarker,
      @NonNull ExtendedEditText text) {
    this.rootView = rootView;
    this.bulletFrame = bulletFrame;
    this.debugMarker = debugMarker;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteBulletItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_note_bullet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteBulletItemBinding bind(@NonNull View rootView) {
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
      ExtendedEditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so a layout whose top element is not a
      // ConstraintLayout fails here, after all three lookups have succeeded.
      return new NoteBulletItemBinding((ConstraintLayout) rootView, bulletFrame, debugMarker, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
