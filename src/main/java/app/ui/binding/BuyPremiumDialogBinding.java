/*
 * Inflates or wraps the premium purchase dialog layout, rooted at a FrameLayout, and exposes its
 * two ConstraintLayout containers, two images, three text views and the cancel text. inflate
 * always inflates with attaching off and then adds the root itself, so the binding is built by the
 * same bind path either way. bind resolves the eight children in declaration order and stops at
 * the first missing one with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import pl.weldevo.notepad.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class BuyPremiumDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final ConstraintLayout buyPremiumCard;

  @NonNull
  public final ImageView buyPremiumImg;

  @NonNull
  public final TextView buyPremiumText1;

  @NonNull
  public final TextView buyPremiumText2;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final ImageView cat;

  @NonNull
  public final TextView title;

  private BuyPremiumDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout background, @NonNull ConstraintLayout buyPremiumCard,
      @NonNull ImageView buyPremiumImg, @NonNull TextView buyPremiumText1,
      @NonNull TextView buyPremiumText2, @NonNull TextView cancelBtn, @NonNull ImageView cat,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.buyPremiumCard = buyPremiumCard;
    this.buyPremiumImg = buyPremiumImg;
    this.buyPremiumText1 = buyPremiumText1;
    this.buyPremiumText2 = buyPremiumText2;
    this.cancelBtn = cancelBtn;
    this.cat = cat;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyPremiumDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which bind
    // needs, while parent's LayoutParams still shape the root.
    View root = inflater.inflate(R.layout.dialog_fragment_buy_premium, parent, false);
    // When attachToParent is true, parent must be non-null even though it is declared Nullable, or
    // addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyPremiumDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so on a break id is the one that failed; for
    // example, if cancel_btn is absent, background through buy_premium_text2 were found and the
    // message names cancel_btn.
    missingId: {
      id = R.id.background;
      ConstraintLayout background = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.buy_premium_card;
      ConstraintLayout buyPremiumCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumCard == null) {
        break missingId;
      }

      id = R.id.buy_premium_img;
      ImageView buyPremiumImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumImg == null) {
        break missingId;
      }

      id = R.id.buy_premium_text1;
      TextView buyPremiumText1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumText1 == null) {
        break missingId;
      }

      id = R.id.buy_premium_text2;
      TextView buyPremiumText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buyPremiumText2 == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      TextView cancelBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.cat;
      ImageView cat = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cat == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout throws ClassCastException here rather than the
      // missing-view error.
      return new BuyPremiumDialogBinding((FrameLayout) rootView, background, buyPremiumCard,
          buyPremiumImg, buyPremiumText1, buyPremiumText2, cancelBtn, cat, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException when the layout lacks a required child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
