/*
 * Gives typed access to a dialog layout whose ConstraintLayout root holds three TextViews. inflate
 * always ends in bind. bind looks up the three children by ID in a fixed order and throws a
 * NullPointerException naming the first one absent, so a returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

/**
 * View binding for layout 'dialog_recorder_or_pick_record.xml'.
 */
public final class RecorderOrPickDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView recorderButton;

  @NonNull
  public final TextView selectFromDeviceBtn;

  @NonNull
  public final TextView titleSourcePickerDialog;

  /**
   * Private, so only bind creates instances. All three views share the TextView type, so the
   * argument order in bind is what keeps each field on its own view.
   */
  private RecorderOrPickDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView recorderButton, @NonNull TextView selectFromDeviceBtn,
      @NonNull TextView titleSourcePickerDialog) {
    this.rootView = rootView;
    this.recorderButton = recorderButton;
    this.selectFromDeviceBtn = selectFromDeviceBtn;
    this.titleSourcePickerDialog = titleSourcePickerDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecorderOrPickDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. A true attachToParent attaches the view through
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_recorder_or_pick_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecorderOrPickDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first null. If recorder_button is absent, the later IDs are never
      // searched and the message names recorder_button.
      id = R.id.recorder_button;
      TextView recorderButton = ViewBindings.findChildViewById(rootView, id);
      if (recorderButton == null) {
        break missingId;
      }

      id = R.id.select_from_device_btn;
      TextView selectFromDeviceBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectFromDeviceBtn == null) {
        break missingId;
      }

      id = R.id.titleSourcePickerDialog;
      TextView titleSourcePickerDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleSourcePickerDialog == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only beneath
      // the view it is given.
      return new RecorderOrPickDialogBinding((ConstraintLayout) rootView, recorderButton,
          selectFromDeviceBtn, titleSourcePickerDialog);
    }
    // Converts the ID to its resource name for the message. An ID unknown to the resources throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
