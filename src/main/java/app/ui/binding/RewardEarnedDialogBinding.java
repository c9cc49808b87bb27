/*
 * Declares the typed view fields for a data-binding layout: a nested RewardEarnedIncludeBinding, a
 * ConstraintLayout, five images and three texts. The class is abstract, so instances come from the
 * data binding runtime through the inflate methods, not from a constructor call here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.weldevo.notepad.R;

/**
 * Data binding for layout 'dialog_reward_earned.xml'.
 */
public abstract class RewardEarnedDialogBinding extends ViewDataBinding {
  @NonNull
  public final RewardEarnedIncludeBinding includedLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final ImageView fifthImage;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * Protected, for use by a subclass. _localFieldCount is passed to ViewDataBinding as the number
   * of observable fields it tracks.
   */
  protected RewardEarnedDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RewardEarnedIncludeBinding includedLayout, TextView firstText, ConstraintLayout container,
      ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage,
      ImageView fifthImage, TextView secondText, TextView thirdText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includedLayout = includedLayout;
    this.firstText = firstText;
    this.container = container;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @NonNull
  public static RewardEarnedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the app-wide default DataBindingComponent, which is null unless one has been set
    // through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RewardEarnedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // inflateInternal inflates the layout, honours attachToParent and returns the binding
    // registered for this layout, typed by inference to this class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_reward_earned, parent,
        attachToParent, component);
  }
}
