/*
 * Inflates and binds the fragment_inactive_notes layout: a notes list, an empty-state image and
 * text, selection texts, a side menu with its backdrop and two toolbar views. bind first takes the
 * ConstraintLayout root, then resolves each child in a fixed order. It wraps the select_toolbar
 * and toolbar views with BackToolbarBinding and LabelItemBinding, and throws a
 * NullPointerException naming the first missing id.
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

import pl.weldevo.notepad.R;

public final class InactiveNotesFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the root; bind fills it by a cast, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView emptyBackground;

  @NonNull
  public final AppCompatTextView emptyText;

  @NonNull
  public final RecyclerView notesRecyclerView;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final TextView selectNotes;

  /**
   * Built by BackToolbarBinding.bind from the select_toolbar view, so that view must be a
   * ConstraintLayout holding backBtn, delete_btn, restoreBtn and toolbarTitle.
   */
  @NonNull
  public final BackToolbarBinding selectToolbar;

  @NonNull
  public final LinearLayout sideMenu;

  @NonNull
  public final View sideMenuBkg;

  /**
   * Built from the toolbar view by LabelItemBinding.bind, so its children are reached through that
   * binding.
   */
  @NonNull
  public final LabelItemBinding toolbar;

  private InactiveNotesFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull CoordinatorLayout coordinator,
      @NonNull ImageView emptyBackground, @NonNull AppCompatTextView emptyText,
      @NonNull RecyclerView notesRecyclerView, @NonNull TextView selectAll,
      @NonNull TextView selectNotes, @NonNull BackToolbarBinding selectToolbar,
      @NonNull LinearLayout sideMenu, @NonNull View sideMenuBkg, @NonNull LabelItemBinding toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.coordinator = coordinator;
    this.emptyBackground = emptyBackground;
    this.emptyText = emptyText;
    this.notesRecyclerView = notesRecyclerView;
    this.selectAll = selectAll;
    this.selectNotes = selectNotes;
    this.selectToolbar = selectToolbar;
    this.sideMenu = sideMenu;
    this.sideMenuBkg = sideMenuBkg;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InactiveNotesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself, which bind casts. Attaching is done below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_inactive_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InactiveNotesFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // The cast is taken first, before any lookup, so a root that is not a ConstraintLayout fails
      // with ClassCastException rather than the missing-id message.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.empty_background;
      ImageView emptyBackground = ViewBindings.findChildViewById(rootView, id);
      if (emptyBackground == null) {
        break missingId;
      }

      id = R.id.empty_text;
      AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.notesRecyclerView;
      RecyclerView notesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (notesRecyclerView == null) {
        break missingId;
      }

      id = R.id.selectAll;
      TextView selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.selectNotes;
      TextView selectNotes = ViewBindings.findChildViewById(rootView, id);
      if (selectNotes == null) {
        break missingId;
      }

      id = R.id.select_toolbar;
      View selectToolbar = ViewBindings.findChildViewById(rootView, id);
      if (selectToolbar == null) {
        break missingId;
      }
      // If select_toolbar exists but lacks, say, restoreBtn, BackToolbarBinding.bind throws its
      // own NullPointerException naming restoreBtn. In that case sideMenu, sideMenuBkg and toolbar
      // are never looked up.
      BackToolbarBinding binding_selectToolbar = BackToolbarBinding.bind(selectToolbar);

      id = R.id.sideMenu;
      LinearLayout sideMenu = ViewBindings.findChildViewById(rootView, id);
      if (sideMenu == null) {
        break missingId;
      }

      id = R.id.sideMenuBkg;
      View sideMenuBkg = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuBkg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This binding is made as the last step before construction, so any failure inside
      // LabelItemBinding.bind propagates from here.
      LabelItemBinding binding_toolbar = LabelItemBinding.bind(toolbar);

      // The root is cast again and passed twice, as rootView and as contentLayout.
      return new InactiveNotesFragmentBinding((ConstraintLayout) rootView, contentLayout, coordinator,
          emptyBackground, emptyText, notesRecyclerView, selectAll, selectNotes,
          binding_selectToolbar, sideMenu, sideMenuBkg, binding_toolbar);
    }
    // Reached only by break. id then holds the first id whose lookup returned null, for example
    // coordinator if the root has no such child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
