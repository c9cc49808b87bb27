/*
 * Binds a toolbar row holding a logo and menu, search and more buttons on a ConstraintLayout root.
 * bind locates the four children in order below the root and reuses the root as the container
 * field. It either returns a complete holder or throws a NullPointerException naming the first
 * missing child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;
import pl.weldevo.notepad.features.home.presentation.view.LogoImageView;

public final class ToolbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout container;

    /**
     * Requires the view under logoImg to be a LogoImageView; another type throws
     * ClassCastException during bind.
     */
    @NonNull
    public final LogoImageView logoImg;

    @NonNull
    public final ImageView menuBtn;

    @NonNull
    public final ImageView moreBtn;

    @NonNull
    public final ImageView searchBtn;

    private ToolbarBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout container,
                           @NonNull LogoImageView logoImg, @NonNull ImageView menuBtn,
                           @NonNull ImageView moreBtn, @NonNull ImageView searchBtn) {
        this.root = root;
        this.container = container;
        this.logoImg = logoImg;
        this.menuBtn = menuBtn;
        this.moreBtn = moreBtn;
        this.searchBtn = searchBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        int id;
        // Order is logoImg, menuBtn, moreBtn, searchBtn; with moreBtn and searchBtn both absent,
        // only moreBtn is reported.
        missingId: {
            id = R.id.logoImg;
            LogoImageView logoImg = ViewBindings.findChildViewById(rootView, id);
            if (logoImg == null) {
                break missingId;
            }

            id = R.id.menuBtn;
            ImageView menuBtn = ViewBindings.findChildViewById(rootView, id);
            if (menuBtn == null) {
                break missingId;
            }

            id = R.id.moreBtn;
            ImageView moreBtn = ViewBindings.findChildViewById(rootView, id);
            if (moreBtn == null) {
                break missingId;
            }

            id = R.id.searchBtn;
            ImageView searchBtn = ViewBindings.findChildViewById(rootView, id);
            if (searchBtn == null) {
                break missingId;
            }

            // container and root are the same view; the cast runs only after all four children
            // were found.
            ConstraintLayout container = (ConstraintLayout) rootView;

            return new ToolbarBinding((ConstraintLayout) rootView, container, logoImg, menuBtn,
                    moreBtn, searchBtn);
        }
        // Reached only via a break, with id naming the child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
