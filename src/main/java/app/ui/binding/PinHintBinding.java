/*
 * Inflates and binds the fragment_pin_hint screen, a ConstraintLayout with question and answer
 * text inputs, a toolbar label, back, confirm and skip controls, plus layout helpers. inflate
 * builds the view tree, optionally adds it to the parent, then calls bind. bind resolves thirteen
 * children by id in a fixed order and throws on the first one not found, naming it by resource
 * name. Once an instance exists, every public field therefore refers to a view found in the bound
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.weldevo.notepad.R;

public final class PinHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Looked up by R.id.answer; answerEt is resolved separately under answer_et.
   */
  @NonNull
  public final TextInputLayout answerLayout;

  @NonNull
  public final TextInputEditText answerEt;

  @NonNull
  public final ImageView backBtn;

  /**
   * Resolved from R.id.barrier2. The layout must declare this helper with that id, or bind throws
   * just like for a visible view.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView enterAnswerTxt;

  @NonNull
  public final TextView enterQuestionTxt;

  /**
   * Resolved from R.id.guidline_center, spelled as the id stands, which differs from this field's
   * name.
   */
  @NonNull
  public final Guideline guidelineCenter;

  /**
   * Typed as plain View, so any view class under R.id.guidline_frame satisfies the lookup.
   */
  @NonNull
  public final View guidelineFrame;

  @NonNull
  public final TextInputEditText questionEt;

  /**
   * Looked up by R.id.questionTv, although the field holds a TextInputLayout wrapping the question
   * input in the same way answerLayout does for the answer.
   */
  @NonNull
  public final TextInputLayout questionLayout;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TextView toolbarLabel;

  private PinHintBinding(@NonNull ConstraintLayout root, @NonNull TextInputLayout answerLayout,
      @NonNull TextInputEditText answerEt, @NonNull ImageView backBtn, @NonNull Barrier barrier,
      @NonNull TextView confirmBtn, @NonNull TextView enterAnswerTxt,
      @NonNull TextView enterQuestionTxt, @NonNull Guideline guidelineCenter,
      @NonNull View guidelineFrame, @NonNull TextInputEditText questionEt,
      @NonNull TextInputLayout questionLayout, @NonNull TextView skip, @NonNull TextView toolbarLabel) {
    this.root = root;
    this.answerLayout = answerLayout;
    this.answerEt = answerEt;
    this.backBtn = backBtn;
    this.barrier = barrier;
    this.confirmBtn = confirmBtn;
    this.enterAnswerTxt = enterAnswerTxt;
    this.enterQuestionTxt = enterQuestionTxt;
    this.guidelineCenter = guidelineCenter;
    this.guidelineFrame = guidelineFrame;
    this.questionEt = questionEt;
    this.questionLayout = questionLayout;
    this.skip = skip;
    this.toolbarLabel = toolbarLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Same contract as the other inflate: parent must be non-null when attachToParent is true, or
   * addView fails.
   */
  @NonNull
  public static PinHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to addView so the returned view is the inflated root, which is what bind
    // expects. The parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_pin_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinHintBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below names the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the message names the earliest
      // one. For example, a layout lacking both answer_et and skip reports answer_et.
      id = R.id.answer;
      TextInputLayout answerLayout = ViewBindings.findChildViewById(rootView, id);
      if (answerLayout == null) {
        break missingId;
      }

      id = R.id.answer_et;
      TextInputEditText answerEt = ViewBindings.findChildViewById(rootView, id);
      if (answerEt == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.enter_answer_txt;
      TextView enterAnswerTxt = ViewBindings.findChildViewById(rootView, id);
      if (enterAnswerTxt == null) {
        break missingId;
      }

      id = R.id.enter_question_txt;
      TextView enterQuestionTxt = ViewBindings.findChildViewById(rootView, id);
      if (enterQuestionTxt == null) {
        break missingId;
      }

      id = R.id.guidline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.guidline_frame;
      View guidelineFrame = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFrame == null) {
        break missingId;
      }

      id = R.id.question_et;
      TextInputEditText questionEt = ViewBindings.findChildViewById(rootView, id);
      if (questionEt == null) {
        break missingId;
      }

      id = R.id.questionTv;
      TextInputLayout questionLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionLayout == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.toolbar_label;
      TextView toolbarLabel = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLabel == null) {
        break missingId;
      }

      // The root is cast last, so a wrong root type surfaces only after all thirteen children were
      // found.
      return new PinHintBinding((ConstraintLayout) rootView, answerLayout, answerEt, backBtn,
          barrier, confirmBtn, enterAnswerTxt, enterQuestionTxt, guidelineCenter, guidelineFrame,
          questionEt, questionLayout, skip, toolbarLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
