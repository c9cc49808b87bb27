/*
 * Holds typed references to the title, description and positive button of the alert_dialog_pin
 * layout, so callers need no view lookups of their own. inflate builds the view tree and passes it
 * to bind. bind looks up each required child and either returns a binding with every field set or
 * throws a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

public final class AlertDialogPinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alertDescription;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final TextView alertTitle;

  private AlertDialogPinBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alertDescription, @NonNull Button positiveButton,
      @NonNull TextView alertTitle) {
    this.rootView = rootView;
    this.alertDescription = alertDescription;
    this.positiveButton = positiveButton;
    this.alertTitle = alertTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToRoot false, so a non-null parent still supplies layout
    // params without attaching it. Attaching is then done by hand, so both paths end in bind. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.alert_dialog_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogPinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.alertDescriptionTV;
      TextView alertDescription = ViewBindings.findChildViewById(rootView, id);
      if (alertDescription == null) {
        break missingId;
      }

      id = R.id.alertPositiveBtn;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.alertTitle;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new AlertDialogPinBinding((ConstraintLayout) rootView, alertDescription,
          positiveButton, alertTitle);
    }
    // This line is reached only through a break, so id holds the lookup that failed. For example,
    // if alertPositiveBtn is absent, the message names it even when alertTitle is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
