/*
 * Inflates or wraps the reward item layout, a ConstraintLayout containing five image views
 * numbered one to five. inflate adds the root to parent only on request and delegates to bind,
 * which finds the five images in ascending order and returns a binding only when all are present,
 * otherwise throwing a NullPointerException with the missing view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.weldevo.notepad.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class RewardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView rewardedItem1;

  @NonNull
  public final ImageView rewardedItem2;

  @NonNull
  public final ImageView rewardedItem3;

  @NonNull
  public final ImageView rewardedItem4;

  @NonNull
  public final ImageView rewardedItem5;

  private RewardItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView rewardedItem1,
      @NonNull ImageView rewardedItem2, @NonNull ImageView rewardedItem3,
      @NonNull ImageView rewardedItem4, @NonNull ImageView rewardedItem5) {
    this.rootView = rootView;
    this.rewardedItem1 = rewardedItem1;
    this.rewardedItem2 = rewardedItem2;
    this.rewardedItem3 = rewardedItem3;
    this.rewardedItem4 = rewardedItem4;
    this.rewardedItem5 = rewardedItem5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind always receives the layout's own root rather than parent;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardItemBinding bind(@NonNull View rootView) {
    int id;
    // The block exits early on the first missing image; for example, if rewarded_item4 is absent,
    // items 1 to 3 were found, id still holds R.id.rewarded_item4, and the exception names it
    // while rewarded_item5 is never searched.
    missingId: {
      id = R.id.rewarded_item1;
      ImageView rewardedItem1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rewardedItem1 == null) {
        break missingId;
      }

      id = R.id.rewarded_item2;
      ImageView rewardedItem2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rewardedItem2 == null) {
        break missingId;
      }

      id = R.id.rewarded_item3;
      ImageView rewardedItem3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rewardedItem3 == null) {
        break missingId;
      }

      id = R.id.rewarded_item4;
      ImageView rewardedItem4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rewardedItem4 == null) {
        break missingId;
      }

      id = R.id.rewarded_item5;
      ImageView rewardedItem5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rewardedItem5 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout,
      // before the five images are stored.
      return new RewardItemBinding((ConstraintLayout) rootView, rewardedItem1, rewardedItem2,
          rewardedItem3, rewardedItem4, rewardedItem5);
    }
    // getResourceName converts the failed id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
