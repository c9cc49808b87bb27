/*
 * Binds an information screen made of a logo image, five text views and a text image over a
 * ConstraintLayout root. inflate creates it from fragment_hidden_info without attaching and passes
 * the root to bind, which fetches the seven children in order and returns a holder only if all of
 * them exist. A missing child raises a NullPointerException naming it. The logo is looked up as a
 * LogoImageView, so a view of another type under that id fails with ClassCastException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;
import pl.weldevo.notepad.features.home.presentation.view.LogoImageView;

public final class HiddenInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Typed as LogoImageView; the view under logoImg in the layout has to be that class or a
     * subclass.
     */
    @NonNull
    public final LogoImageView logoImg;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text3;

    @NonNull
    public final TextView text4;

    @NonNull
    public final TextView text5;

    @NonNull
    public final ImageView textImg;

    private HiddenInfoBinding(@NonNull ConstraintLayout root, @NonNull LogoImageView logoImg,
                              @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
                              @NonNull TextView text4, @NonNull TextView text5, @NonNull ImageView textImg) {
        this.root = root;
        this.logoImg = logoImg;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.textImg = textImg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static HiddenInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Passing parent with attachToRoot false gives the inflater layout params to use while the
        // root stays detached; the next lines attach it only on request, and a null parent with
        // attachToParent true throws.
        View root = inflater.inflate(R.layout.fragment_hidden_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HiddenInfoBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run text1 through text5 in order, so with text3 and text5 both absent the error
        // names text3 only.
        missingId: {
            id = R.id.logoImg;
            LogoImageView logoImg = ViewBindings.findChildViewById(rootView, id);
            if (logoImg == null) {
                break missingId;
            }

            id = R.id.text1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.text2;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.text3;
            TextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = R.id.text4;
            TextView text4 = ViewBindings.findChildViewById(rootView, id);
            if (text4 == null) {
                break missingId;
            }

            id = R.id.text5;
            TextView text5 = ViewBindings.findChildViewById(rootView, id);
            if (text5 == null) {
                break missingId;
            }

            id = R.id.textImg;
            ImageView textImg = ViewBindings.findChildViewById(rootView, id);
            if (textImg == null) {
                break missingId;
            }

            // ClassCastException rises here if rootView is not a ConstraintLayout.
            return new HiddenInfoBinding((ConstraintLayout) rootView, logoImg, text1, text2, text3,
                    text4, text5, textImg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
