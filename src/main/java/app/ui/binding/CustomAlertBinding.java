/*
 * Wraps the custom alert layout, with a title, a description and positive and negative buttons, as
 * typed fields. inflate creates the view tree detached, optionally adds it to parent, and hands it
 * to bind. bind finds the four text views by id in a fixed order and stops at the first one
 * missing, reporting that id's resource name in a NullPointerException.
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

public final class CustomAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alertDescriptionTV;

  @NonNull
  public final TextView alertNegativeBtn;

  @NonNull
  public final TextView alertPositiveBtn;

  @NonNull
  public final TextView alertTitle;

  private CustomAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alertDescriptionTV, @NonNull TextView alertNegativeBtn,
      @NonNull TextView alertPositiveBtn, @NonNull TextView alertTitle) {
    this.rootView = rootView;
    this.alertDescriptionTV = alertDescriptionTV;
    this.alertNegativeBtn = alertNegativeBtn;
    this.alertPositiveBtn = alertPositiveBtn;
    this.alertTitle = alertTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the returned view is its own root rather than parent.
    View root = inflater.inflate(R.layout.custom_alert, parent, false);
    if (attachToParent) {
      // This throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlertBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    // Each id is assigned before its lookup, so a break carries the id of the view that was not
    // found.
    missingId: {
      id = R.id.alertDescriptionTV;
      TextView alertDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (alertDescriptionTV == null) {
        break missingId;
      }

      id = R.id.alertNegativeBtn;
      TextView alertNegativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (alertNegativeBtn == null) {
        break missingId;
      }

      id = R.id.alertPositiveBtn;
      TextView alertPositiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (alertPositiveBtn == null) {
        break missingId;
      }

      id = R.id.alertTitle;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      // The four views are found in the order description, negative, positive, title, and the
      // constructor takes them in that same order. The root is cast to ConstraintLayout.
      return new CustomAlertBinding((ConstraintLayout) rootView, alertDescriptionTV,
          alertNegativeBtn, alertPositiveBtn, alertTitle);
    }
    // The numeric id is turned into its resource name to make the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
