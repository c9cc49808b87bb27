/*
 * Binds the add-note menu's views to typed fields. bind looks up six image buttons below a
 * LinearLayout root and passes them, with that root, to the private constructor. Lookups run in a
 * fixed order and stop at the first missing child, whose id then names the failure. The root also
 * serves as menuLayout, so both fields point to the same LinearLayout. No inflate method is
 * provided, so a caller must inflate the layout, or find the view inside another layout, before
 * passing it to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

public final class AddNoteMenuBinding implements ViewBinding {

    @NonNull
    public final ImageView addDrawingBtn;

    @NonNull
    public final ImageView addRecordBtn;

    /**
     * Holds the same object as root, because bind passes the cast root view for both arguments.
     */
    @NonNull
    public final LinearLayout menuLayout;

    @NonNull
    public final ImageView closeBtn;

    @NonNull
    public final ImageView newChecklistBtn;

    @NonNull
    public final ImageView newNoteBtn;

    @NonNull
    public final ImageView takePhotoBtn;
    @NonNull
    private final LinearLayout root;

    /**
     * Only bind calls this, and only after every lookup has returned non-null, so no field is null
     * after construction.
     */
    private AddNoteMenuBinding(@NonNull final LinearLayout root,
                               @NonNull final ImageView addDrawingBtn,
                               @NonNull final ImageView addRecordBtn,
                               @NonNull final LinearLayout menuLayout,
                               @NonNull final ImageView closeBtn,
                               @NonNull final ImageView newChecklistBtn,
                               @NonNull final ImageView newNoteBtn,
                               @NonNull final ImageView takePhotoBtn) {
        this.root = root;
        this.addDrawingBtn = addDrawingBtn;
        this.addRecordBtn = addRecordBtn;
        this.menuLayout = menuLayout;
        this.closeBtn = closeBtn;
        this.newChecklistBtn = newChecklistBtn;
        this.newNoteBtn = newNoteBtn;
        this.takePhotoBtn = takePhotoBtn;
    }

    @NonNull
    public static AddNoteMenuBinding bind(@NonNull final View view) {
        // id always holds the id of the lookup in progress, so a failed check leaves that view's
        // id for the exception below. For example, if add_drawing_btn is found but add_record_btn
        // is not, id is R.id.add_record_btn when control falls through.
        int id = R.id.add_drawing_btn;
        final ImageView addDrawingBtn;
        // findChildViewById searches below view, not view itself. The cast throws
        // ClassCastException if the match is not an ImageView.
        if ((addDrawingBtn = (ImageView) ViewBindings.findChildViewById(view, R.id.add_drawing_btn)) != null) {
            id = R.id.add_record_btn;
            final ImageView addRecordBtn;
            if ((addRecordBtn = (ImageView) ViewBindings.findChildViewById(view, R.id.add_record_btn)) != null) {
                // The cast happens only once the first two buttons are found. It throws
                // ClassCastException if view is not a LinearLayout.
                final LinearLayout root = (LinearLayout) view;
                id = R.id.close_btn;
                final ImageView closeBtn;
                if ((closeBtn = (ImageView) ViewBindings.findChildViewById(view, R.id.close_btn)) != null) {
                    id = R.id.new_checklist_btn;
                    final ImageView newChecklistBtn;
                    if ((newChecklistBtn = (ImageView) ViewBindings.findChildViewById(view, R.id.new_checklist_btn)) != null) {
                        id = R.id.new_note_btn;
                        final ImageView newNoteBtn;
                        if ((newNoteBtn = (ImageView) ViewBindings.findChildViewById(view, R.id.new_note_btn)) != null) {
                            id = R.id.take_photo_btn;
                            final ImageView takePhotoBtn;
                            if ((takePhotoBtn = (ImageView) ViewBindings.findChildViewById(view, R.id.take_photo_btn)) != null) {
                                return new AddNoteMenuBinding(root, addDrawingBtn, addRecordBtn, root, closeBtn, newChecklistBtn, newNoteBtn, takePhotoBtn);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. getResourceName turns the stored int id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
