/*
 * Gives typed access to the three views that the colour picker dialog layout must contain. inflate
 * builds the view tree detached, adds it to parent when asked, and passes it to bind. bind looks
 * up each child by id in a fixed order and throws a NullPointerException naming the first id it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skydoves.colorpickerview.ColorPickerView;

import pl.weldevo.notepad.R;

public final class ColorPickerDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final TextView okBtn;

  private ColorPickerDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView cancelBtn,
      @NonNull ColorPickerView colorPickerView, @NonNull TextView okBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.colorPickerView = colorPickerView;
    this.okBtn = okBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root, which bind casts to FrameLayout, so
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_any_color_picker, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature, so passing true with a null parent fails here before
      // bind is reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickerDialogBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    // id is set before each lookup, so on a break it still holds the id of the missing view.
    missingId: {
      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.colorPickerView;
      ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

      id = R.id.okBtn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      // The root itself is cast, so a layout whose root is not a FrameLayout throws
      // ClassCastException here.
      return new ColorPickerDialogBinding((FrameLayout) rootView, cancelBtn, colorPickerView,
          okBtn);
    }
    // getResourceName turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
