/*
 * Holds typed references to the views of the fragment_enter_pin layout: a constraint-layout root,
 * two images, ten digit-named text keys, three other texts, a nested numPad layout and a
 * RecyclerView. inflate builds the view tree and delegates to bind. bind looks up all 17 child ids
 * in a fixed order and throws on the first one that is absent. Only when every view is found does
 * the private constructor store them in final fields, so one binding refers to the views of one
 * tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

public final class EnterPinBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the root to ConstraintLayout, so a root of another
   * type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView btnEight;

  @NonNull
  public final TextView btnFive;

  @NonNull
  public final TextView btnFour;

  @NonNull
  public final TextView btnNine;

  @NonNull
  public final TextView btnOne;

  @NonNull
  public final TextView btnSeven;

  @NonNull
  public final TextView btnSix;

  @NonNull
  public final TextView btnThree;

  @NonNull
  public final TextView btnTwo;

  @NonNull
  public final ImageView btnUndo;

  @NonNull
  public final TextView btnZero;

  @NonNull
  public final TextView enterPinTitle;

  /**
   * A layout found below the root by its own id, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout numPad;

  @NonNull
  public final RecyclerView pinDigitsIndicator;

  @NonNull
  public final TextView remindPinBtn;

  @NonNull
  public final TextView titleToolbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private EnterPinBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull TextView btnEight, @NonNull TextView btnFive, @NonNull TextView btnFour,
      @NonNull TextView btnNine, @NonNull TextView btnOne, @NonNull TextView btnSeven,
      @NonNull TextView btnSix, @NonNull TextView btnThree, @NonNull TextView btnTwo,
      @NonNull ImageView btnUndo, @NonNull TextView btnZero, @NonNull TextView enterPinTitle,
      @NonNull ConstraintLayout numPad, @NonNull RecyclerView pinDigitsIndicator,
      @NonNull TextView remindPinBtn, @NonNull TextView titleToolbar) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btnEight = btnEight;
    this.btnFive = btnFive;
    this.btnFour = btnFour;
    this.btnNine = btnNine;
    this.btnOne = btnOne;
    this.btnSeven = btnSeven;
    this.btnSix = btnSix;
    this.btnThree = btnThree;
    this.btnTwo = btnTwo;
    this.btnUndo = btnUndo;
    this.btnZero = btnZero;
    this.enterPinTitle = enterPinTitle;
    this.numPad = numPad;
    this.pinDigitsIndicator = pinDigitsIndicator;
    this.remindPinBtn = remindPinBtn;
    this.titleToolbar = titleToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, which is the tree inflate produced.
    return rootView;
  }

  @NonNull
  public static EnterPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, not the parent, and the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_enter_pin, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterPinBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // A break leaves this labelled block, skips the return and reaches the error path below.
    missingId: {
      id = R.id.backBtn;
      // The lookup searches below the root; if a view with this id has a different type, the cast
      // throws ClassCastException.
      ImageView backBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btn_eight;
      TextView btnEight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnEight == null) {
        break missingId;
      }

      id = R.id.btn_five;
      TextView btnFive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnFive == null) {
        break missingId;
      }

      id = R.id.btn_four;
      TextView btnFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnFour == null) {
        break missingId;
      }

      id = R.id.btn_nine;
      TextView btnNine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnNine == null) {
        break missingId;
      }

      id = R.id.btn_one;
      TextView btnOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnOne == null) {
        break missingId;
      }

      id = R.id.btn_seven;
      TextView btnSeven = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSeven == null) {
        break missingId;
      }

      id = R.id.btn_six;
      TextView btnSix = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSix == null) {
        break missingId;
      }

      id = R.id.btn_three;
      TextView btnThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnThree == null) {
        break missingId;
      }

      id = R.id.btn_two;
      TextView btnTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnTwo == null) {
        break missingId;
      }

      id = R.id.btn_undo;
      ImageView btnUndo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.btn_zero;
      TextView btnZero = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnZero == null) {
        break missingId;
      }

      id = R.id.enter_pin_title;
      TextView enterPinTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (enterPinTitle == null) {
        break missingId;
      }

      id = R.id.num_pad;
      ConstraintLayout numPad = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (numPad == null) {
        break missingId;
      }

      id = R.id.pin_digits_indicator;
      RecyclerView pinDigitsIndicator = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (pinDigitsIndicator == null) {
        break missingId;
      }

      id = R.id.remind_pin_btn;
      TextView remindPinBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (remindPinBtn == null) {
        break missingId;
      }

      id = R.id.title_toolbar;
      TextView titleToolbar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }

      // Reached only when all 17 lookups succeeded.
      return new EnterPinBinding((ConstraintLayout) rootView, backBtn, btnEight, btnFive, btnFour,
          btnNine, btnOne, btnSeven, btnSix, btnThree, btnTwo, btnUndo, btnZero, enterPinTitle,
          numPad, pinDigitsIndicator, remindPinBtn, titleToolbar);
    }
    // getResourceName turns the int id into the resource's full name for the message, e.g. ending
    // in id/btn_six if that key is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
