/*
 * Exposes the nine views of the PIN reminder screen as typed fields: the answer input and its
 * layout, the back and confirm controls, the question texts, a guideline frame and the toolbar
 * label. inflate creates the layout without attaching it, adds it to parent only when asked, and
 * passes it to bind. bind looks up each required child by id in a fixed order and returns a
 * binding only if all nine are found. Otherwise it throws a NullPointerException naming the first
 * id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.weldevo.notepad.R;

public final class FragmentRemindPinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout answer;

  @NonNull
  public final TextInputEditText answerEt;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final TextView enterAnswerTxt;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View guidlineFrame;

  @NonNull
  public final TextView questionTitle;

  @NonNull
  public final TextView questionTv;

  @NonNull
  public final TextView toolbarLabel;

  private FragmentRemindPinBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout answer, @NonNull TextInputEditText answerEt,
      @NonNull ImageView backBtn, @NonNull Button confirmBtn, @NonNull TextView enterAnswerTxt,
      @NonNull View guidlineFrame, @NonNull TextView questionTitle, @NonNull TextView questionTv,
      @NonNull TextView toolbarLabel) {
    this.rootView = rootView;
    this.answer = answer;
    this.answerEt = answerEt;
    this.backBtn = backBtn;
    this.confirmBtn = confirmBtn;
    this.enterAnswerTxt = enterAnswerTxt;
    this.guidlineFrame = guidlineFrame;
    this.questionTitle = questionTitle;
    this.questionTv = questionTv;
    this.toolbarLabel = toolbarLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemindPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout root, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_remind_pin, parent, false);
    if (attachToParent) {
      // parent may be null by its annotation, so true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemindPinBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    // Before each lookup, id is set to the view's id, so a break leaves the id of the missing view
    // for the message below.
    missingId: {
      id = R.id.answer;
      // The lookup is unchecked. A view with this id but of another class fails with a
      // ClassCastException, not the missing-view error.
      TextInputLayout answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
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

      id = R.id.confirm_btn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.enter_answer_txt;
      TextView enterAnswerTxt = ViewBindings.findChildViewById(rootView, id);
      if (enterAnswerTxt == null) {
        break missingId;
      }

      id = R.id.guidline_frame;
      // The lookup succeeds for any view type, so only a missing id can break here.
      View guidlineFrame = ViewBindings.findChildViewById(rootView, id);
      if (guidlineFrame == null) {
        break missingId;
      }

      id = R.id.question_title;
      TextView questionTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      id = R.id.questionTv;
      TextView questionTv = ViewBindings.findChildViewById(rootView, id);
      if (questionTv == null) {
        break missingId;
      }

      id = R.id.toolbar_label;
      TextView toolbarLabel = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLabel == null) {
        break missingId;
      }

      // The arguments follow the lookup order above, and the root itself is cast to
      // ConstraintLayout.
      return new FragmentRemindPinBinding((ConstraintLayout) rootView, answer, answerEt, backBtn,
          confirmBtn, enterAnswerTxt, guidlineFrame, questionTitle, questionTv, toolbarLabel);
    }
    // The numeric id is turned into its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
