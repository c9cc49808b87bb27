/*
 * Binds the fragment_recorder layout: accept, cancel and start/stop image buttons, a microphone
 * image, a Chronometer and a title text. inflate creates the tree detached, optionally attaches
 * it, then calls bind. bind looks up each child by id and either returns a binding with every
 * field set or throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

public final class FragmentRecorderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView acceptRecordButton;

  @NonNull
  public final ImageView cancelRecordButton;

  @NonNull
  public final ImageView micImage;

  @NonNull
  public final ImageView startStopRecordButton;

  /**
   * The Chronometer is exposed as-is. This class never starts or stops it or sets its base time;
   * that is up to whoever holds the binding.
   */
  @NonNull
  public final Chronometer timer;

  @NonNull
  public final TextView toolbarTitle;

  private FragmentRecorderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView acceptRecordButton, @NonNull ImageView cancelRecordButton,
      @NonNull ImageView micImage, @NonNull ImageView startStopRecordButton,
      @NonNull Chronometer timer, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.acceptRecordButton = acceptRecordButton;
    this.cancelRecordButton = cancelRecordButton;
    this.micImage = micImage;
    this.startStopRecordButton = startStopRecordButton;
    this.timer = timer;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout params without
    // attaching. Attaching happens below only on request, and then parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecorderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // The order is acceptRecordBtn, cancelRecordBtn, img_mic, startStopRecordBtn, timer,
      // toolbarTitle. If img_mic and timer are both absent, the message names img_mic, since the
      // search stops there.
      id = R.id.acceptRecordBtn;
      ImageView acceptRecordButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptRecordButton == null) {
        break missingId;
      }

      id = R.id.cancelRecordBtn;
      ImageView cancelRecordButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelRecordButton == null) {
        break missingId;
      }

      id = R.id.img_mic;
      ImageView micImage = ViewBindings.findChildViewById(rootView, id);
      if (micImage == null) {
        break missingId;
      }

      id = R.id.startStopRecordBtn;
      ImageView startStopRecordButton = ViewBindings.findChildViewById(rootView, id);
      if (startStopRecordButton == null) {
        break missingId;
      }

      id = R.id.timer;
      Chronometer timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Every field is non-null here. The cast throws ClassCastException unless the layout root is
      // a ConstraintLayout.
      return new FragmentRecorderBinding((ConstraintLayout) rootView, acceptRecordButton,
          cancelRecordButton, micImage, startStopRecordButton, timer, toolbarTitle);
    }
    // The failing id is turned into its package:id/name resource name, so the message points at
    // the exact entry missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
