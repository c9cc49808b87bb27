/*
 * Gives typed access to a notes screen: a RecyclerView of notes, empty-state image and text, a
 * floating action button, a LinearLayout, note and checklist text entries, a coordinator layout
 * and an included toolbar. inflate builds the tree from fragment_hidden_notes and passes the root
 * to bind. bind resolves each child below the root in order, and wraps two of them, expandedFabBkg
 * and toolbar, in their own bindings right after they are found. The first missing child aborts
 * with a NullPointerException naming it, while an exception from a nested bind propagates
 * unchanged.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.weldevo.notepad.R;

public final class FragmentHiddenNotesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView checklist;

    @NonNull
    public final ImageView contentImg;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final ImageView emptyImg;

    @NonNull
    public final AppCompatTextView emptyText;

    @NonNull
    public final LinearLayout expandedFab;

    /**
     * Not a plain view: the child found under expandedFabBkg is wrapped by ExpandedFabBinding,
     * whose getRoot returns that child.
     */
    @NonNull
    public final ExpandedFabBinding expandedFabBkg;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final TextView note;

    @NonNull
    public final RecyclerView notesRecyclerView;

    /**
     * Binding of the included toolbar layout; its child views are reached through this object
     * rather than through fields of this class.
     */
    @NonNull
    public final ToolbarCloseBinding toolbar;

    private FragmentHiddenNotesBinding(@NonNull ConstraintLayout root, @NonNull TextView checklist,
            @NonNull ImageView contentImg, @NonNull CoordinatorLayout coordinator,
            @NonNull ImageView emptyImg, @NonNull AppCompatTextView emptyText,
            @NonNull LinearLayout expandedFab, @NonNull ExpandedFabBinding expandedFabBkg,
            @NonNull FloatingActionButton fab, @NonNull TextView note,
            @NonNull RecyclerView notesRecyclerView, @NonNull ToolbarCloseBinding toolbar) {
        this.root = root;
        this.checklist = checklist;
        this.contentImg = contentImg;
        this.coordinator = coordinator;
        this.emptyImg = emptyImg;
        this.emptyText = emptyText;
        this.expandedFab = expandedFab;
        this.expandedFabBkg = expandedFabBkg;
        this.fab = fab;
        this.note = note;
        this.notesRecyclerView = notesRecyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentHiddenNotesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent; addView on a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_hidden_notes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHiddenNotesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.checklist;
            TextView checklist = ViewBindings.findChildViewById(rootView, id);
            if (checklist == null) {
                break missingId;
            }

            id = R.id.contentImg;
            ImageView contentImg = ViewBindings.findChildViewById(rootView, id);
            if (contentImg == null) {
                break missingId;
            }

            id = R.id.coordinator;
            CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
            if (coordinator == null) {
                break missingId;
            }

            id = R.id.emptyImg;
            ImageView emptyImg = ViewBindings.findChildViewById(rootView, id);
            if (emptyImg == null) {
                break missingId;
            }

            id = R.id.emptyText;
            AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            // The resource id is expanded_fab while the field is expandedFab; the layout and this
            // lookup must agree on the snake-case id.
            id = R.id.expanded_fab;
            LinearLayout expandedFab = ViewBindings.findChildViewById(rootView, id);
            if (expandedFab == null) {
                break missingId;
            }

            id = R.id.expandedFabBkg;
            // Found as a plain View first so the null check can report the id; only then is it
            // handed to ExpandedFabBinding.bind.
            View expandedFabBkg = ViewBindings.findChildViewById(rootView, id);
            if (expandedFabBkg == null) {
                break missingId;
            }
            // ExpandedFabBinding.bind only checks for null, which the lines above already
            // excluded, so this call just wraps the view.
            ExpandedFabBinding binding_expandedFabBkg = ExpandedFabBinding.bind(expandedFabBkg);

            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.note;
            TextView note = ViewBindings.findChildViewById(rootView, id);
            if (note == null) {
                break missingId;
            }

            id = R.id.notesRecyclerView;
            RecyclerView notesRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (notesRecyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Like expandedFabBkg, the toolbar is checked for absence here; any exception from
            // ToolbarCloseBinding.bind passes straight out of this method, bypassing the shared
            // error path below.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarCloseBinding binding_toolbar = ToolbarCloseBinding.bind(toolbar);

            return new FragmentHiddenNotesBinding((ConstraintLayout) rootView, checklist,
                    contentImg, coordinator, emptyImg, emptyText, expandedFab, binding_expandedFabBkg,
                    fab, note, notesRecyclerView, binding_toolbar);
        }
        // Only ids checked directly in this method can appear here; a missing notesRecyclerView,
        // for example, is reported after nine earlier lookups succeed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
