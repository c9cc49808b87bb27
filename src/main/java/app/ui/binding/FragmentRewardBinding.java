/*
 * Declares the view holder for the reward screen. Its final fields hold plain views and two nested
 * bindings, a reward item and the default toolbar, each stored once by the protected constructor.
 * Callers get an instance through the static inflate methods, which pass the fragment_reward
 * layout to inflateInternal. The three-argument form supplies DataBindingUtil's default component
 * to the four-argument one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import pl.weldevo.notepad.R;
import pl.weldevo.notepad.features.reward.presentation.view.PanoramicView;

public abstract class FragmentRewardBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final PanoramicView panoramicView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final RewardItemBinding rewardToolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ToolbarDefaultBinding toolbar;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button claimButton;

  /**
   * Arguments go into the like-named fields in declaration order; the component, root and local
   * field count go to ViewDataBinding.
   */
  protected FragmentRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, ImageView logoImage, PanoramicView panoramicView,
      FrameLayout container, ViewPager2 pager, RewardItemBinding rewardToolbar, TextView titleText,
      ToolbarDefaultBinding toolbar, ImageView closeButton, Button claimButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.logoImage = logoImage;
    this.panoramicView = panoramicView;
    this.container = container;
    this.pager = pager;
    this.rewardToolbar = rewardToolbar;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.closeButton = closeButton;
    this.claimButton = claimButton;
  }

  @NonNull
  public static FragmentRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the deprecated form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new view is added to root; with a null root, no parent layout
    // params are applied.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_reward, root, attachToRoot, component);
  }
}
