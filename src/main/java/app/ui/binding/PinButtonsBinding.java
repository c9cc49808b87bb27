/*
 * Binds the cancel and confirm row that other layouts embed; FragmentAddPinBinding calls bind on
 * its buttons view. There is no inflate method, so the row is only bound from an existing view.
 * Cancel and confirm are required. The center guideline is looked up without a check and may be
 * null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

public final class PinButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final Button confirmButton;

  /**
   * Null when no guideline_center view exists under the root, so read it only after a null check.
   */
  @Nullable
  public final Guideline centerGuideline;

  private PinButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelButton,
      @NonNull Button confirmButton, @Nullable Guideline centerGuideline) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.centerGuideline = centerGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinButtonsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view;
    // the center guideline is optional.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      // There is no break here, so a root without guideline_center still yields a binding. id
      // keeps this value, but the return below means it is never reported.
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);

      // The cast requires the row root to be a ConstraintLayout or it throws ClassCastException.
      return new PinButtonsBinding((ConstraintLayout) rootView, cancelButton, confirmButton,
          centerGuideline);
    }
    // This is reached only when cancel or confirm_btn is absent, and the message names whichever
    // was checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
