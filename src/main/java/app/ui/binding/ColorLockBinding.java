/*
 * Binds an inflated layout whose root is a FrameLayout, fetching its color image and its lock icon
 * by id. bind checks the color view first, then the lock. It throws naming the first one absent,
 * or else builds the binding around the cast root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

public final class ColorLockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * The lookup is generic, so the view with id color must be an AppCompatImageView or a subclass.
   * A plain view of another class fails with ClassCastException at the assignment.
   */
  @NonNull
  public final AppCompatImageView colorView;

  @NonNull
  public final ImageView lockView;

  private ColorLockBinding(@NonNull FrameLayout root, @NonNull AppCompatImageView colorView,
      @NonNull ImageView lockView) {
    this.root = root;
    this.colorView = colorView;
    this.lockView = lockView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ColorLockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below names the first missing view.
    int id;
    missingId: {
      id = R.id.color;
      AppCompatImageView colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lockView = ViewBindings.findChildViewById(rootView, id);
      if (lockView == null) {
        break missingId;
      }

      return new ColorLockBinding((FrameLayout) rootView, colorView, lockView);
    }
    // id still holds the failed lookup, so a layout lacking only lock reports lock here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
