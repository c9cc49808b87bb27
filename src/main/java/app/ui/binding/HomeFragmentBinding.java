/*
 * Inflates and binds the fragment_home layout: category and notes lists, a coordinator, a floating
 * action button, a side menu and its backdrop, an empty-state image and text, images named ads and
 * adsApplication, a reward image in a frame, selection texts and four included layouts. bind
 * resolves plain children directly and wraps each include (expanded_fab, expandedFabBkg,
 * select_toolbar, toolbar) in its own binding class, so callers reach nested views through fields
 * such as toolbar. A missing required view stops binding with a NullPointerException naming its
 * id, and the root must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.weldevo.notepad.R;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ads;

  @NonNull
  public final ImageView adsApplication;

  @NonNull
  public final ImageView categoryManagerBtn;

  @NonNull
  public final RecyclerView categoryRecyclerView;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Typed as ChecklistNoteBinding because the expanded_fab view is bound through that class, so
   * its children are reached through this object rather than as a plain View.
   */
  @NonNull
  public final ChecklistNoteBinding expandedFab;

  @NonNull
  public final ExpandedFabBinding expandedFabBkg;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * This is not a separate child: bind sets it to the root view itself, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView noContentImg;

  @NonNull
  public final TextView noContentTv;

  @NonNull
  public final RecyclerView notesRecyclerView;

  @NonNull
  public final ImageView rewardBtn;

  @NonNull
  public final FrameLayout rewardBtnFrame;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final TextView selectNotes;

  /**
   * Built from the select_toolbar view by ActionBarBinding.bind. The toolbar field below is
   * likewise built by ToolbarBinding.bind.
   */
  @NonNull
  public final ActionBarBinding selectToolbar;

  @NonNull
  public final LinearLayout sideMenu;

  /**
   * Kept as a plain View, so nothing is required of the sideMenuBkg child beyond its existence.
   */
  @NonNull
  public final View sideMenuBkg;

  @NonNull
  public final ToolbarBinding toolbar;

  private HomeFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ads,
      @NonNull ImageView adsApplication, @NonNull ImageView categoryManagerBtn,
      @NonNull RecyclerView categoryRecyclerView, @NonNull CoordinatorLayout coordinator,
      @NonNull ChecklistNoteBinding expandedFab, @NonNull ExpandedFabBinding expandedFabBkg,
      @NonNull FloatingActionButton fab, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView noContentImg, @NonNull TextView noContentTv,
      @NonNull RecyclerView notesRecyclerView, @NonNull ImageView rewardBtn,
      @NonNull FrameLayout rewardBtnFrame, @NonNull TextView selectAll,
      @NonNull TextView selectNotes, @NonNull ActionBarBinding selectToolbar,
      @NonNull LinearLayout sideMenu, @NonNull View sideMenuBkg, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.ads = ads;
    this.adsApplication = adsApplication;
    this.categoryManagerBtn = categoryManagerBtn;
    this.categoryRecyclerView = categoryRecyclerView;
    this.coordinator = coordinator;
    this.expandedFab = expandedFab;
    this.expandedFabBkg = expandedFabBkg;
    this.fab = fab;
    this.contentLayout = contentLayout;
    this.noContentImg = noContentImg;
    this.noContentTv = noContentTv;
    this.notesRecyclerView = notesRecyclerView;
    this.rewardBtn = rewardBtn;
    this.rewardBtnFrame = rewardBtnFrame;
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
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root for bind; parent, when given,
    // only provides layout params. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are resolved in the order below. The first null breaks out with id still set to that
   * view's id, so if ads is present but category_manager_btn and fab are both absent, the message
   * names only category_manager_btn.
   */
  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.ads;
      ImageView ads = ViewBindings.findChildViewById(rootView, id);
      if (ads == null) {
        break missingId;
      }

      id = R.id.adsApplicationWeldevo;
      ImageView adsApplication = ViewBindings.findChildViewById(rootView, id);
      if (adsApplication == null) {
        break missingId;
      }

      id = R.id.category_manager_btn;
      ImageView categoryManagerBtn = ViewBindings.findChildViewById(rootView, id);
      if (categoryManagerBtn == null) {
        break missingId;
      }

      id = R.id.categoryRecyclerView;
      RecyclerView categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.expanded_fab;
      // This view is looked up as a plain View and handed at once to ChecklistNoteBinding.bind. A
      // failure inside that call propagates directly, and the later views are not checked.
      View expandedFab = ViewBindings.findChildViewById(rootView, id);
      if (expandedFab == null) {
        break missingId;
      }
      ChecklistNoteBinding binding_expandedFab = ChecklistNoteBinding.bind(expandedFab);

      id = R.id.expandedFabBkg;
      View expandedFabBkg = ViewBindings.findChildViewById(rootView, id);
      if (expandedFabBkg == null) {
        break missingId;
      }
      ExpandedFabBinding binding_expandedFabBkg = ExpandedFabBinding.bind(expandedFabBkg);

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // The root itself serves as contentLayout, and nothing is searched, because
      // findChildViewById searches only below the root. The cast can throw ClassCastException
      // midway through binding if the root is not a ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.noContentImg;
      ImageView noContentImg = ViewBindings.findChildViewById(rootView, id);
      if (noContentImg == null) {
        break missingId;
      }

      id = R.id.noContentTv;
      TextView noContentTv = ViewBindings.findChildViewById(rootView, id);
      if (noContentTv == null) {
        break missingId;
      }

      id = R.id.notesRecyclerView;
      RecyclerView notesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (notesRecyclerView == null) {
        break missingId;
      }

      id = R.id.rewardBtn;
      ImageView rewardBtn = ViewBindings.findChildViewById(rootView, id);
      if (rewardBtn == null) {
        break missingId;
      }

      id = R.id.rewardBtnFrame;
      FrameLayout rewardBtnFrame = ViewBindings.findChildViewById(rootView, id);
      if (rewardBtnFrame == null) {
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
      // Here select_toolbar is bound with ActionBarBinding, while InactiveNotesFragmentBinding
      // binds its select_toolbar with BackToolbarBinding. The two screens therefore expose
      // different binding types under the same id name.
      ActionBarBinding binding_selectToolbar = ActionBarBinding.bind(selectToolbar);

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
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // rootView and contentLayout receive the same object, and the nested bindings are passed in
      // place of their raw views.
      return new HomeFragmentBinding((ConstraintLayout) rootView, ads, adsApplication,
          categoryManagerBtn, categoryRecyclerView, coordinator, binding_expandedFab,
          binding_expandedFabBkg, fab, contentLayout, noContentImg, noContentTv,
          notesRecyclerView, rewardBtn, rewardBtnFrame, selectAll, selectNotes,
          binding_selectToolbar, sideMenu, sideMenuBkg, binding_toolbar);
    }
    // Reached only through break. getResourceName turns the last tried id into its full resource
    // name, such as one ending in id/fab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
