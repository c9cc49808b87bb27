/*
 * View-binding holder for the loading bar layout: a ProgressBar and a LinearLayoutCompat
 * background under a ConstraintLayout root. Only bind is offered. It looks both views up in order
 * and either returns the holder or throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

public final class LoadingBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final LinearLayoutCompat loadingBg;

  private LoadingBarBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar loadingBar,
      @NonNull LinearLayoutCompat loadingBg) {
    this.rootView = rootView;
    this.loadingBar = loadingBar;
    this.loadingBg = loadingBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingBarBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it holds the missing view's id; e.g. a missing
    // loading_bg puts loading_bg's resource name in the message.
    int id;
    missingId: {
      id = R.id.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.loading_bg;
      LinearLayoutCompat loadingBg = ViewBindings.findChildViewById(rootView, id);
      if (loadingBg == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a ConstraintLayout.
      return new LoadingBarBinding((ConstraintLayout) rootView, loadingBar, loadingBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
