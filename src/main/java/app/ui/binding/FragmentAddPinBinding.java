/*
 * Binds the fragment_add_pin screen: ten digit keys, undo and back icons, title texts, two
 * guidelines, a number pad container, a RecyclerView of entered-digit indicators, and a nested
 * PinButtonsBinding for the cancel and confirm row. inflate creates the tree detached and defers
 * to bind. bind resolves each child in turn and builds the nested binding as soon as its container
 * view is found. Any absent child aborts with a NullPointerException naming that id, so a returned
 * binding never holds a null field.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

public final class FragmentAddPinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView eightButton;

  @NonNull
  public final TextView fiveButton;

  @NonNull
  public final TextView fourButton;

  @NonNull
  public final TextView nineButton;

  @NonNull
  public final TextView oneButton;

  @NonNull
  public final TextView sevenButton;

  @NonNull
  public final TextView sixButton;

  @NonNull
  public final TextView threeButton;

  @NonNull
  public final TextView twoButton;

  @NonNull
  public final ImageView undoButton;

  @NonNull
  public final TextView zeroButton;

  /**
   * Wraps the view with id buttons. Its cancel and confirm views are reached through this nested
   * binding, not through fields of this class.
   */
  @NonNull
  public final PinButtonsBinding pinButtons;

  @NonNull
  public final TextView enterPinTitle;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final ConstraintLayout numPad;

  @NonNull
  public final RecyclerView pinDigitsIndicator;

  @NonNull
  public final TextView toolbarLabel;

  /**
   * Takes the root plus nineteen child references. It is private, so bind is the only way to build
   * an instance and the non-null checks cannot be skipped.
   */
  private FragmentAddPinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView eightButton,
      @NonNull TextView fiveButton, @NonNull TextView fourButton, @NonNull TextView nineButton,
      @NonNull TextView oneButton, @NonNull TextView sevenButton, @NonNull TextView sixButton,
      @NonNull TextView threeButton, @NonNull TextView twoButton, @NonNull ImageView undoButton,
      @NonNull TextView zeroButton, @NonNull PinButtonsBinding pinButtons,
      @NonNull TextView enterPinTitle, @NonNull Guideline leftGuideline,
      @NonNull Guideline rightGuideline, @NonNull ConstraintLayout numPad,
      @NonNull RecyclerView pinDigitsIndicator, @NonNull TextView toolbarLabel) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.eightButton = eightButton;
    this.fiveButton = fiveButton;
    this.fourButton = fourButton;
    this.nineButton = nineButton;
    this.oneButton = oneButton;
    this.sevenButton = sevenButton;
    this.sixButton = sixButton;
    this.threeButton = threeButton;
    this.twoButton = twoButton;
    this.undoButton = undoButton;
    this.zeroButton = zeroButton;
    this.pinButtons = pinButtons;
    this.enterPinTitle = enterPinTitle;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.numPad = numPad;
    this.pinDigitsIndicator = pinDigitsIndicator;
    this.toolbarLabel = toolbarLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached lets a non-null parent provide layout params while bind always runs on a
    // standalone tree. If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_add_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddPinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    // Lookups run in alphabetical order of id name, from backBtn to toolbar_label. So with both
    // btn_five and toolbar_label absent, the exception names btn_five.
    missingId: {
      id = R.id.backBtn;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_eight;
      TextView eightButton = ViewBindings.findChildViewById(rootView, id);
      if (eightButton == null) {
        break missingId;
      }

      id = R.id.btn_five;
      TextView fiveButton = ViewBindings.findChildViewById(rootView, id);
      if (fiveButton == null) {
        break missingId;
      }

      id = R.id.btn_four;
      TextView fourButton = ViewBindings.findChildViewById(rootView, id);
      if (fourButton == null) {
        break missingId;
      }

      id = R.id.btn_nine;
      TextView nineButton = ViewBindings.findChildViewById(rootView, id);
      if (nineButton == null) {
        break missingId;
      }

      id = R.id.btn_one;
      TextView oneButton = ViewBindings.findChildViewById(rootView, id);
      if (oneButton == null) {
        break missingId;
      }

      id = R.id.btn_seven;
      TextView sevenButton = ViewBindings.findChildViewById(rootView, id);
      if (sevenButton == null) {
        break missingId;
      }

      id = R.id.btn_six;
      TextView sixButton = ViewBindings.findChildViewById(rootView, id);
      if (sixButton == null) {
        break missingId;
      }

      id = R.id.btn_three;
      TextView threeButton = ViewBindings.findChildViewById(rootView, id);
      if (threeButton == null) {
        break missingId;
      }

      id = R.id.btn_two;
      TextView twoButton = ViewBindings.findChildViewById(rootView, id);
      if (twoButton == null) {
        break missingId;
      }

      id = R.id.btn_undo;
      ImageView undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      id = R.id.btn_zero;
      TextView zeroButton = ViewBindings.findChildViewById(rootView, id);
      if (zeroButton == null) {
        break missingId;
      }

      id = R.id.buttons;
      // This is fetched as a plain View because only its presence is checked here; the nested
      // binding below inspects its children.
      View pinButtons = ViewBindings.findChildViewById(rootView, id);
      if (pinButtons == null) {
        break missingId;
      }
      // PinButtonsBinding.bind validates the cancel and confirm_btn children itself and can throw
      // its own NullPointerException naming one of them. That happens before enter_pin_title and
      // the later ids are checked.
      PinButtonsBinding binding_pinButtons = PinButtonsBinding.bind(pinButtons);

      id = R.id.enter_pin_title;
      TextView enterPinTitle = ViewBindings.findChildViewById(rootView, id);
      if (enterPinTitle == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.num_pad;
      ConstraintLayout numPad = ViewBindings.findChildViewById(rootView, id);
      if (numPad == null) {
        break missingId;
      }

      id = R.id.pin_digits_indicator;
      RecyclerView pinDigitsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pinDigitsIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar_label;
      TextView toolbarLabel = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLabel == null) {
        break missingId;
      }

      // All nineteen child references are non-null at this point. The cast requires the layout
      // root to be a ConstraintLayout or it throws ClassCastException.
      return new FragmentAddPinBinding((ConstraintLayout) rootView, backButton, eightButton,
          fiveButton, fourButton, nineButton, oneButton, sevenButton, sixButton, threeButton,
          twoButton, undoButton, zeroButton, binding_pinButtons, enterPinTitle, leftGuideline,
          rightGuideline, numPad, pinDigitsIndicator, toolbarLabel);
    }
    // getResourceName gives the package:id/name form, so the message identifies the layout entry
    // that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
