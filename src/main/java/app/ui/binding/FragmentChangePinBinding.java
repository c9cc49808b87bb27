/*
 * Binds the change-PIN layout to typed fields. inflate creates the view from fragment_change_pin
 * and hands it to bind, which finds sixteen children below a ConstraintLayout root and passes them
 * to the private constructor. The lookups form one nested chain in a fixed order, so the first
 * missing child stops the search, and its id, kept in a local variable, names it in the thrown
 * exception. Three text inputs each consist of a TextInputLayout and a TextInputEditText found
 * under separate ids. Two further TextViews are found under current_pin_error and new_pin_error.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.weldevo.notepad.R;

public final class FragmentChangePinBinding implements ViewBinding {
    @NonNull
    public final ImageView backBtn;
    /**
     * A ConstraintLayout Barrier is a View subclass, so it is found and cast like the visible
     * children.
     */
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final TextView cancel;
    @NonNull
    public final TextView confirmBtn;
    /**
     * Wrapper found under confirm_pin. Its edit text, confirmPinEt, is looked up separately under
     * confirm_pin_et.
     */
    @NonNull
    public final TextInputLayout confirmPinLayout;
    @NonNull
    public final TextInputEditText confirmPinEt;
    @NonNull
    public final TextView currentPinError;
    @NonNull
    public final TextView currentTxt;
    /**
     * Typed as plain View, so no cast is applied when it is found under the guidline_frame id.
     */
    @NonNull
    public final View guidelineFrame;
    @NonNull
    public final TextView newPassTxt;
    /**
     * Found under new_pin and paired with newPinEt, found under new_pin_et.
     */
    @NonNull
    public final TextInputLayout newPinLayout;
    @NonNull
    public final TextView newPinError;
    @NonNull
    public final TextInputEditText newPinEt;
    /**
     * Found under old_pin and paired with oldPinEt, found under old_pin_et.
     */
    @NonNull
    public final TextInputLayout oldPinLayout;
    @NonNull
    public final TextInputEditText oldPinEt;
    @NonNull
    public final TextView toolbarLabel;
    /**
     * The view passed to bind, cast to ConstraintLayout there and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * Called only from bind, after all sixteen lookups have succeeded, so no field is null.
     */
    private FragmentChangePinBinding(@NonNull final ConstraintLayout root,
                                     @NonNull final ImageView backBtn,
                                     @NonNull final Barrier barrier,
                                     @NonNull final TextView cancel,
                                     @NonNull final TextView confirmBtn,
                                     @NonNull final TextInputLayout confirmPinLayout,
                                     @NonNull final TextInputEditText confirmPinEt,
                                     @NonNull final TextView currentPinError,
                                     @NonNull final TextView currentTxt,
                                     @NonNull final View guidelineFrame,
                                     @NonNull final TextView newPassTxt,
                                     @NonNull final TextInputLayout newPinLayout,
                                     @NonNull final TextView newPinError,
                                     @NonNull final TextInputEditText newPinEt,
                                     @NonNull final TextInputLayout oldPinLayout,
                                     @NonNull final TextInputEditText oldPinEt,
                                     @NonNull final TextView toolbarLabel) {
        this.root = root;
        this.backBtn = backBtn;
        this.barrier = barrier;
        this.cancel = cancel;
        this.confirmBtn = confirmBtn;
        this.confirmPinLayout = confirmPinLayout;
        this.confirmPinEt = confirmPinEt;
        this.currentPinError = currentPinError;
        this.currentTxt = currentTxt;
        this.guidelineFrame = guidelineFrame;
        this.newPassTxt = newPassTxt;
        this.newPinLayout = newPinLayout;
        this.newPinError = newPinError;
        this.newPinEt = newPinEt;
        this.oldPinLayout = oldPinLayout;
        this.oldPinEt = oldPinEt;
        this.toolbarLabel = toolbarLabel;
    }

    @NonNull
    public static FragmentChangePinBinding bind(@NonNull final View view) {
        // id always names the lookup in progress. For example, if backBtn through cancel are found
        // but confirm_btn is missing, id holds R.id.confirm_btn when control falls to the throw.
        int id = R.id.backBtn;
        final ImageView backBtn;
        // findChildViewById looks below view, so the root itself is never matched. Each cast
        // throws ClassCastException if the view found has another type.
        if ((backBtn = (ImageView) ViewBindings.findChildViewById(view, R.id.backBtn)) != null) {
            id = R.id.barrier;
            final Barrier barrier;
            if ((barrier = (Barrier) ViewBindings.findChildViewById(view, R.id.barrier)) != null) {
                id = R.id.cancel;
                final TextView cancel;
                if ((cancel = (TextView) ViewBindings.findChildViewById(view, R.id.cancel)) != null) {
                    id = R.id.confirm_btn;
                    final TextView confirmBtn;
                    if ((confirmBtn = (TextView) ViewBindings.findChildViewById(view, R.id.confirm_btn)) != null) {
                        // Each layout id differs from its edit text's id by the _et suffix, and
                        // both views must be present.
                        id = R.id.confirm_pin;
                        final TextInputLayout confirmPinLayout;
                        if ((confirmPinLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.confirm_pin)) != null) {
                            id = R.id.confirm_pin_et;
                            final TextInputEditText confirmPinEt;
                            if ((confirmPinEt = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.confirm_pin_et)) != null) {
                                id = R.id.current_pin_error;
                                final TextView currentPinError;
                                if ((currentPinError = (TextView) ViewBindings.findChildViewById(view, R.id.current_pin_error)) != null) {
                                    id = R.id.current_txt;
                                    final TextView currentTxt;
                                    if ((currentTxt = (TextView) ViewBindings.findChildViewById(view, R.id.current_txt)) != null) {
                                        // The resource id is spelled guidline_frame, while the
                                        // field and constructor parameter are named
                                        // guidelineFrame.
                                        id = R.id.guidline_frame;
                                        final View viewById;
                                        // This lookup has no cast, so any View type is accepted
                                        // here.
                                        if ((viewById = ViewBindings.findChildViewById(view, R.id.guidline_frame)) != null) {
                                            id = R.id.new_pass_txt;
                                            final TextView newPassTxt;
                                            if ((newPassTxt = (TextView) ViewBindings.findChildViewById(view, R.id.new_pass_txt)) != null) {
                                                id = R.id.new_pin;
                                                final TextInputLayout newPinLayout;
                                                if ((newPinLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.new_pin)) != null) {
                                                    id = R.id.new_pin_error;
                                                    final TextView newPinError;
                                                    if ((newPinError = (TextView) ViewBindings.findChildViewById(view, R.id.new_pin_error)) != null) {
                                                        id = R.id.new_pin_et;
                                                        final TextInputEditText newPinEt;
                                                        if ((newPinEt = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.new_pin_et)) != null) {
                                                            id = R.id.old_pin;
                                                            final TextInputLayout oldPinLayout;
                                                            if ((oldPinLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.old_pin)) != null) {
                                                                id = R.id.old_pin_et;
                                                                final TextInputEditText oldPinEt;
                                                                if ((oldPinEt = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.old_pin_et)) != null) {
                                                                    id = R.id.toolbar_label;
                                                                    final TextView toolbarLabel;
                                                                    if ((toolbarLabel = (TextView) ViewBindings.findChildViewById(view, R.id.toolbar_label)) != null) {
                                                                        // The root cast comes last, after every child has
                                                                        // been found, and throws ClassCastException if view
                                                                        // is not a ConstraintLayout. The argument order must
                                                                        // match the constructor's parameters; several share
                                                                        // a type, so swapping two of them would still
                                                                        // compile.
                                                                        return new FragmentChangePinBinding((ConstraintLayout) view, backBtn, barrier, cancel, confirmBtn, confirmPinLayout, confirmPinEt, currentPinError, currentTxt, viewById, newPassTxt, newPinLayout, newPinError, newPinEt, oldPinLayout, oldPinEt, toolbarLabel);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. getResourceName turns the int id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @NonNull
    public static FragmentChangePinBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout parameters during inflation.
        final View view = inflater.inflate(R.layout.fragment_change_pin, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this throws NullPointerException.
            parent.addView(view);
        }
        // Binding runs after attaching, so if a child is missing the exception is thrown after the
        // view has already been added to parent.
        return bind(view);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // The same object that bind cast and passed in as root.
        return this.root;
    }
}
