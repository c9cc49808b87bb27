package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the view included as the earned-rewards dialog's background (id background); only
 * its root is used.
 */
public final class RewardEarnedIncludeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private RewardEarnedIncludeBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardEarnedIncludeBinding bind(@NonNull View rootView) {
    return new RewardEarnedIncludeBinding(rootView);
  }
}
