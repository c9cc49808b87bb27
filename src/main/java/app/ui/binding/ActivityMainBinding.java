/*
 * Holds typed references to the views of the main activity layout, whose root is a drawer. The
 * inflate methods inflate that layout and hand its root to bind. bind looks up each required child
 * by ID, wraps the included loading bar in its own binding and builds the instance. A missing
 * child ends in a NullPointerException that names its ID, and callers then reach the views through
 * the public final fields and the root through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.telriro.ads.PhShimmerBannerAdView;

import pl.weldevo.notepad.R;
import pl.weldevo.notepad.features.home.presentation.NotepadNavigationView;

public final class ActivityMainBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The inflated root; bind casts it, so the layout root must be a DrawerLayout.
     */
    private final DrawerLayout rootView;

    public final PhShimmerBannerAdView banner;

    public final ImageView divider;

    /**
     * Same object as rootView, exposed under the drawer's own name instead of being looked up by
     * ID.
     */
    public final DrawerLayout drawerLayout;

    /**
     * Binding for the included loading bar layout, created from the child found under the
     * loading_container ID.
     */
    public final LoadingBarBinding loadingContainer;

    public final FragmentContainerView navHostFragment;

    public final NotepadNavigationView navView;

    public final View snackbarAnchor;

    public final FrameLayout snackbarContainer;

    private ActivityMainBinding(DrawerLayout rootView,
                                PhShimmerBannerAdView banner, ImageView divider,
                                DrawerLayout drawerLayout,
                                LoadingBarBinding loadingContainer,
                                FragmentContainerView navHostFragment,
                                NotepadNavigationView navView,
                                View snackbarAnchor,
                                FrameLayout snackbarContainer) {
        this.rootView = rootView;
        this.banner = banner;
        this.divider = divider;
        this.drawerLayout = drawerLayout;
        this.loadingContainer = loadingContainer;
        this.navHostFragment = navHostFragment;
        this.navView = navView;
        this.snackbarAnchor = snackbarAnchor;
        this.snackbarContainer = snackbarContainer;
    }

    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater,
                                              ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout params from parent
        // without adding the view, and adding happens only below when asked. A true attachToParent
        // with a null parent throws from addView.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break leaves id at the first
        // missing view. For example, with banner found but divider absent, id is R.id.divider when
        // the block exits.
        missingId:
        {
            id = R.id.banner;
            PhShimmerBannerAdView banner = (PhShimmerBannerAdView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.divider;
            ImageView divider = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // No lookup is made: the root itself serves as the drawer, and the cast throws
            // ClassCastException if the root is another type.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.loading_container;
            View loadingContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loadingContainer == null) {
                break missingId;
            }
            LoadingBarBinding loadingContainerBinding = LoadingBarBinding.bind(loadingContainer);

            id = R.id.nav_host_fragment;
            FragmentContainerView navHostFragment = (FragmentContainerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (navHostFragment == null) {
                break missingId;
            }

            id = R.id.nav_view;
            NotepadNavigationView navView = (NotepadNavigationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }

            id = R.id.snackbarAnchor;
            View snackbarAnchor = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (snackbarAnchor == null) {
                break missingId;
            }

            id = R.id.snackbarContainer;
            FrameLayout snackbarContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (snackbarContainer == null) {
                break missingId;
            }

            return new ActivityMainBinding((DrawerLayout) rootView, banner, divider, drawerLayout,
                    loadingContainerBinding, navHostFragment, navView, snackbarAnchor,
                    snackbarContainer);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
