/*
 * Binds an already inflated add-note menu whose root is a LinearLayout, giving callers typed,
 * non-null references to its five image buttons. bind is the only way to build an instance. It
 * looks each child up in a fixed order and stops at the first one that is absent, throwing with
 * that id's resource name. Otherwise it hands every view to the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

public final class AddNoteMenuBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView addDrawingBtn;

  @NonNull
  public final ImageView addRecordBtn;

  /**
   * Same object as root, because bind passes rootView for both, so the top LinearLayout is also
   * exposed under this name.
   */
  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final ImageView newChecklistBtn;

  @NonNull
  public final ImageView newNoteBtn;

  @NonNull
  public final ImageView takePhotoBtn;

  private AddNoteMenuBinding2(@NonNull LinearLayout root, @NonNull ImageView addDrawingBtn,
      @NonNull ImageView addRecordBtn, @NonNull LinearLayout menuLayout,
      @NonNull ImageView newChecklistBtn, @NonNull ImageView newNoteBtn,
      @NonNull ImageView takePhotoBtn) {
    this.root = root;
    this.addDrawingBtn = addDrawingBtn;
    this.addRecordBtn = addRecordBtn;
    this.menuLayout = menuLayout;
    this.newChecklistBtn = newChecklistBtn;
    this.newNoteBtn = newNoteBtn;
    this.takePhotoBtn = takePhotoBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * rootView must be a LinearLayout. The cast happens only after the first two lookups, so a
   * missing add_drawing_btn is reported before a wrong root type would be.
   */
  @NonNull
  public static AddNoteMenuBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so the error below names the first missing view.
    int id;
    missingId: {
      id = R.id.add_drawing_btn;
      ImageView addDrawingBtn = ViewBindings.findChildViewById(rootView, id);
      if (addDrawingBtn == null) {
        break missingId;
      }

      id = R.id.add_record_btn;
      ImageView addRecordBtn = ViewBindings.findChildViewById(rootView, id);
      if (addRecordBtn == null) {
        break missingId;
      }

      // This is not a lookup, since the root itself serves as the menu layout. No id is recorded,
      // and a root of another class fails here with ClassCastException rather than the
      // missing-view error.
      LinearLayout menuLayout = (LinearLayout) rootView;

      id = R.id.new_checklist_btn;
      ImageView newChecklistBtn = ViewBindings.findChildViewById(rootView, id);
      if (newChecklistBtn == null) {
        break missingId;
      }

      id = R.id.new_note_btn;
      ImageView newNoteBtn = ViewBindings.findChildViewById(rootView, id);
      if (newNoteBtn == null) {
        break missingId;
      }

      id = R.id.take_photo_btn;
      ImageView takePhotoBtn = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoBtn == null) {
        break missingId;
      }

      return new AddNoteMenuBinding2((LinearLayout) rootView, addDrawingBtn, addRecordBtn,
          menuLayout, newChecklistBtn, newNoteBtn, takePhotoBtn);
    }
    // Reached only through a break, when id holds the lookup that failed. For example, if the
    // first two buttons and new_checklist_btn are found but new_note_btn is not, the message names
    // new_note_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
