/*
 * View-binding holder for the fingerprint unlock screen: a done button, an icon, two info texts, a
 * switch and an included toolbar under a ConstraintLayout root. inflate loads
 * fragment_unlock_by_finger_print, attaches it on request and hands it to bind. bind either
 * returns a fully filled holder or throws, naming the first view it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

public final class FragmentUnlockByFingerPrintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final ImageView fingerprintIcon;

  @NonNull
  public final TextView fingerprintInfo;

  @NonNull
  public final TextView fingerprintInfo2;

  @NonNull
  public final SwitchCompat fingerprintSwitch;

  @NonNull
  public final ToolbarDefaultBinding toolbar;

  private FragmentUnlockByFingerPrintBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button doneButton, @NonNull ImageView fingerprintIcon,
      @NonNull TextView fingerprintInfo, @NonNull TextView fingerprintInfo2,
      @NonNull SwitchCompat fingerprintSwitch, @NonNull ToolbarDefaultBinding toolbar) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.fingerprintIcon = fingerprintIcon;
    this.fingerprintInfo = fingerprintInfo;
    this.fingerprintInfo2 = fingerprintInfo2;
    this.fingerprintSwitch = fingerprintSwitch;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnlockByFingerPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root rather than the parent.
    // parent must be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_unlock_by_finger_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnlockByFingerPrintBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Any failed lookup breaks out of this block; only the path where every view is found returns
    // from inside it.
    missingId: {
      id = R.id.done_btn;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.fingerprint_icon;
      ImageView fingerprintIcon = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintIcon == null) {
        break missingId;
      }

      id = R.id.fingerprint_info;
      TextView fingerprintInfo = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintInfo == null) {
        break missingId;
      }

      id = R.id.fingerprint_info2;
      TextView fingerprintInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintInfo2 == null) {
        break missingId;
      }

      id = R.id.fingerprint_switch;
      SwitchCompat fingerprintSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because it is the root of an included layout, then wrapped by
      // ToolbarDefaultBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentUnlockByFingerPrintBinding((ConstraintLayout) rootView, doneButton,
          fingerprintIcon, fingerprintInfo, fingerprintInfo2, fingerprintSwitch, binding_toolbar);
    }
    // For example, if fingerprint_info2 is absent, id still holds R.id.fingerprint_info2 and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
