/*
 * Inflates and binds the dialog_fragment_backup_choose layout, exposing its title and description
 * texts and three text-view buttons for duplicate, replace and skip. inflate turns the layout into
 * a view and hands it to bind. bind resolves each required child under the ConstraintLayout root
 * and throws a NullPointerException naming the first one it cannot find. Callers then read the
 * public fields, and getRoot gives the view to show.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

public final class BackupChooseDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final AppCompatTextView duplicateButton;

  @NonNull
  public final AppCompatTextView replaceButton;

  @NonNull
  public final AppCompatTextView skipButton;

  @NonNull
  public final TextView titleTv;

  private BackupChooseDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionTv, @NonNull AppCompatTextView duplicateButton,
      @NonNull AppCompatTextView replaceButton, @NonNull AppCompatTextView skipButton,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.descriptionTv = descriptionTv;
    this.duplicateButton = duplicateButton;
    this.replaceButton = replaceButton;
    this.skipButton = skipButton;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with attachToRoot false makes the inflater return the layout's own root rather than
   * parent, which is what bind needs; parent, if given, still supplies layout params. Attaching is
   * then done by hand, so attachToParent true with a null parent throws NullPointerException at
   * addView.
   */
  @NonNull
  public static BackupChooseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_backup_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in the order descriptionTV, textViewButtonDuplicate,
   * textViewButtonReplace, textViewButtonSkip, titleTV. So if both the Replace and Skip views are
   * absent, the error names only textViewButtonReplace and the later ids are never tried.
   */
  @NonNull
  public static BackupChooseDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.descriptionTV;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.textViewButtonDuplicate;
      AppCompatTextView duplicateButton = ViewBindings.findChildViewById(rootView, id);
      if (duplicateButton == null) {
        break missingId;
      }

      id = R.id.textViewButtonReplace;
      AppCompatTextView replaceButton = ViewBindings.findChildViewById(rootView, id);
      if (replaceButton == null) {
        break missingId;
      }

      id = R.id.textViewButtonSkip;
      AppCompatTextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child lookup succeeded, so a
      // wrong root type shows as ClassCastException.
      return new BackupChooseDialogBinding((ConstraintLayout) rootView, descriptionTv,
          duplicateButton, replaceButton, skipButton, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
