/*
 * Gives typed access to the views of the note screen layout: many image and text controls, scroll,
 * card and coordinator containers, a RecyclerView and a nested loading-bar binding. inflate builds
 * the layout and always ends in bind. bind walks a long series of ID lookups in a fixed order
 * inside one labelled block, so the first missing ID ends the walk and is reported in a
 * NullPointerException. The root ConstraintLayout is cast rather than searched, and it appears in
 * the result twice: as the private rootView and as the public root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

/**
 * View binding for layout 'fragment_note.xml'.
 */
public final class NoteFragmentBinding implements ViewBinding {
  /**
   * Same object as the public root field; getRoot returns this one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each ImageView field requires the element with its ID to be an ImageView or a subclass. bind's
   * generic lookup casts to the local's declared type, so a mismatch shows up there as a
   * ClassCastException rather than as a missing ID.
   */
  @NonNull
  public final ImageView addDrawingBtn;

  @NonNull
  public final ImageView addRecordBtn;

  /**
   * Typed TextView, unlike the image fields around it. Changing the element's type in the layout
   * means changing this field, the constructor parameter and the local in bind together.
   */
  @NonNull
  public final TextView addReminderBtn;

  @NonNull
  public final ImageView addTagsBtn;

  @NonNull
  public final TextView archiveBtn;

  /**
   * autoSaveDone and autoSaveWorking below are searched from the root, not from inside this
   * container, so bind does not check that they are nested in it.
   */
  @NonNull
  public final FrameLayout autoSaveContainer;

  @NonNull
  public final TextView autoSaveDone;

  @NonNull
  public final TextView autoSaveWorking;

  @NonNull
  public final ImageView backBtn;

  /**
   * bottomBar and bottomBarBg are likewise looked up independently from the root, so bind does not
   * check how they are nested.
   */
  @NonNull
  public final HorizontalScrollView bottomBar;

  @NonNull
  public final LinearLayout bottomBarBg;

  @NonNull
  public final ImageView bulletsBtn;

  @NonNull
  public final TextView changeDateBtn;

  @NonNull
  public final TextView convertToPdfBtn;

  /**
   * An inner CoordinatorLayout found by ID, distinct from the root ConstraintLayout.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Not looked up: bind casts rootView and passes that same instance for both rootView and root.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView creationTimeText;

  @NonNull
  public final TextView deleteBtn;

  @NonNull
  public final TextView dismissReminderBtn;

  @NonNull
  public final ImageView doneBtn;

  /**
   * Declared as the AppCompat subclass, so the element must be an AppCompatImageView or a
   * subclass. This is a stricter requirement than the plain ImageView fields.
   */
  @NonNull
  public final AppCompatImageView emojiBtn;

  @NonNull
  public final TextView hideNoteBtn;

  /**
   * A nested binding rather than a View, built by LoadingBarBinding.bind over the child with ID
   * loading_container.
   */
  @NonNull
  public final LoadingBarBinding loadingContainer;

  @NonNull
  public final TextView lockBtn;

  @NonNull
  public final ImageView lockImg;

  @NonNull
  public final ImageView makePhotoBtn;

  @NonNull
  public final ImageView moreBtn;

  @NonNull
  public final ImageView noteBackground;

  @NonNull
  public final ImageView noteHidden;

  @NonNull
  public final RecyclerView noteRecycler;

  @NonNull
  public final TextView pinBtn;

  @NonNull
  public final ImageView pointsBtn;

  @NonNull
  public final ImageView redoBtn;

  @NonNull
  public final ImageView setBgBtn;

  @NonNull
  public final TextView shareBtn;

  @NonNull
  public final CardView sideMenu;

  /**
   * Typed as plain View, so any view class satisfies the lookup for this ID.
   */
  @NonNull
  public final View sideMenuBackground;

  @NonNull
  public final ImageView textEditBtn;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ImageView undoBtn;

  @NonNull
  public final TextView unhideNoteBtn;

  /**
   * Private and called only from bind. Many parameters share a type, so swapping two ImageView or
   * TextView arguments still compiles and silently binds the wrong view to a field. The argument
   * order in bind must follow this list.
   */
  private NoteFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addDrawingBtn,
      @NonNull ImageView addRecordBtn, @NonNull TextView addReminderBtn,
      @NonNull ImageView addTagsBtn, @NonNull TextView archiveBtn,
      @NonNull FrameLayout autoSaveContainer, @NonNull TextView autoSaveDone,
      @NonNull TextView autoSaveWorking, @NonNull ImageView backBtn,
      @NonNull HorizontalScrollView bottomBar, @NonNull LinearLayout bottomBarBg,
      @NonNull ImageView bulletsBtn, @NonNull TextView changeDateBtn,
      @NonNull TextView convertToPdfBtn, @NonNull CoordinatorLayout coordinator,
      @NonNull ConstraintLayout root, @NonNull TextView creationTimeText,
      @NonNull TextView deleteBtn, @NonNull TextView dismissReminderBtn, @NonNull ImageView doneBtn,
      @NonNull AppCompatImageView emojiBtn, @NonNull TextView hideNoteBtn,
      @NonNull LoadingBarBinding loadingContainer, @NonNull TextView lockBtn,
      @NonNull ImageView lockImg, @NonNull ImageView makePhotoBtn, @NonNull ImageView moreBtn,
      @NonNull ImageView noteBackground, @NonNull ImageView noteHidden,
      @NonNull RecyclerView noteRecycler, @NonNull TextView pinBtn, @NonNull ImageView pointsBtn,
      @NonNull ImageView redoBtn,
      @NonNull ImageView setBgBtn, @NonNull TextView shareBtn, @NonNull CardView sideMenu,
      @NonNull View sideMenuBackground, @NonNull ImageView textEditBtn,
      @NonNull TextView toolbarTitle, @NonNull ImageView undoBtn,
      @NonNull TextView unhideNoteBtn) {
    this.rootView = rootView;
    this.addDrawingBtn = addDrawingBtn;
    this.addRecordBtn = addRecordBtn;
    this.addReminderBtn = addReminderBtn;
    this.addTagsBtn = addTagsBtn;
    this.archiveBtn = archiveBtn;
    this.autoSaveContainer = autoSaveContainer;
    this.autoSaveDone = autoSaveDone;
    this.autoSaveWorking = autoSaveWorking;
    this.backBtn = backBtn;
    this.bottomBar = bottomBar;
    this.bottomBarBg = bottomBarBg;
    this.bulletsBtn = bulletsBtn;
    this.changeDateBtn = changeDateBtn;
    this.convertToPdfBtn = convertToPdfBtn;
    this.coordinator = coordinator;
    this.root = root;
    this.creationTimeText = creationTimeText;
    this.deleteBtn = deleteBtn;
    this.dismissReminderBtn = dismissReminderBtn;
    this.doneBtn = doneBtn;
    this.emojiBtn = emojiBtn;
    this.hideNoteBtn = hideNoteBtn;
    this.loadingContainer = loadingContainer;
    this.lockBtn = lockBtn;
    this.lockImg = lockImg;
    this.makePhotoBtn = makePhotoBtn;
    this.moreBtn = moreBtn;
    this.noteBackground = noteBackground;
    this.noteHidden = noteHidden;
    this.noteRecycler = noteRecycler;
    this.pinBtn = pinBtn;
    this.pointsBtn = pointsBtn;
    this.redoBtn = redoBtn;
    this.setBgBtn = setBgBtn;
    this.shareBtn = shareBtn;
    this.sideMenu = sideMenu;
    this.sideMenuBackground = sideMenuBackground;
    this.textEditBtn = textEditBtn;
    this.toolbarTitle = toolbarTitle;
    this.undoBtn = undoBtn;
    this.unhideNoteBtn = unhideNoteBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind was given, not the coordinator or any other inner
    // container.
    return rootView;
  }

  @NonNull
  public static NoteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params. Attaching is done separately through
    // addView, which appends the view as the parent's last child and requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing ID throws even though the view may already have
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static NoteFragmentBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it holds the ID of the view that was not
    // found.
    int id;
    // Each null lookup breaks out of this block to the throw below. The block ends in a return, so
    // the throw is reached only through a break.
    missingId: {
      id = R.id.add_drawing_btn;
      // findChildViewById searches the views beneath rootView, not rootView itself, which is why
      // the root is cast instead of looked up.
      ImageView addDrawingBtn = ViewBindings.findChildViewById(rootView, id);
      if (addDrawingBtn == null) {
        break missingId;
      }

      id = R.id.add_record_btn;
      ImageView addRecordBtn = ViewBindings.findChildViewById(rootView, id);
      if (addRecordBtn == null) {
        break missingId;
      }

      id = R.id.addReminderBtn;
      TextView addReminderBtn = ViewBindings.findChildViewById(rootView, id);
      if (addReminderBtn == null) {
        break missingId;
      }

      id = R.id.add_tags_btn;
      ImageView addTagsBtn = ViewBindings.findChildViewById(rootView, id);
      if (addTagsBtn == null) {
        break missingId;
      }

      id = R.id.archiveBtn;
      TextView archiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (archiveBtn == null) {
        break missingId;
      }

      id = R.id.autoSaveContainer;
      FrameLayout autoSaveContainer = ViewBindings.findChildViewById(rootView, id);
      if (autoSaveContainer == null) {
        break missingId;
      }

      id = R.id.autoSaveDone;
      TextView autoSaveDone = ViewBindings.findChildViewById(rootView, id);
      if (autoSaveDone == null) {
        break missingId;
      }

      id = R.id.autoSaveWorking;
      TextView autoSaveWorking = ViewBindings.findChildViewById(rootView, id);
      if (autoSaveWorking == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      HorizontalScrollView bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottom_bar_bg;
      LinearLayout bottomBarBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarBg == null) {
        break missingId;
      }

      id = R.id.bullets_btn;
      ImageView bulletsBtn = ViewBindings.findChildViewById(rootView, id);
      if (bulletsBtn == null) {
        break missingId;
      }

      id = R.id.change_date_btn;
      TextView changeDateBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeDateBtn == null) {
        break missingId;
      }

      id = R.id.convert_to_pdf_btn;
      TextView convertToPdfBtn = ViewBindings.findChildViewById(rootView, id);
      if (convertToPdfBtn == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      // Placed in field order but not checked against any ID. A root of another type throws a
      // ClassCastException here, after the earlier lookups have passed.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.creation_time_text;
      TextView creationTimeText = ViewBindings.findChildViewById(rootView, id);
      if (creationTimeText == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      TextView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.dismiss_reminder_btn;
      TextView dismissReminderBtn = ViewBindings.findChildViewById(rootView, id);
      if (dismissReminderBtn == null) {
        break missingId;
      }

      id = R.id.done_btn;
      ImageView doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.emoji_btn;
      AppCompatImageView emojiBtn = ViewBindings.findChildViewById(rootView, id);
      if (emojiBtn == null) {
        break missingId;
      }

      id = R.id.hide_note_btn;
      TextView hideNoteBtn = ViewBindings.findChildViewById(rootView, id);
      if (hideNoteBtn == null) {
        break missingId;
      }

      // Looked up as a plain View and then handed to LoadingBarBinding.bind, which builds the
      // nested binding from it.
      id = R.id.loading_container;
      View loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }
      // Any exception thrown by LoadingBarBinding.bind propagates out of this method as it is; it
      // is not turned into the missing-ID message below.
      LoadingBarBinding binding_loadingContainer = LoadingBarBinding.bind(loadingContainer);

      id = R.id.lockBtn;
      TextView lockBtn = ViewBindings.findChildViewById(rootView, id);
      if (lockBtn == null) {
        break missingId;
      }

      id = R.id.lock_img;
      ImageView lockImg = ViewBindings.findChildViewById(rootView, id);
      if (lockImg == null) {
        break missingId;
      }

      id = R.id.make_photo_btn;
      ImageView makePhotoBtn = ViewBindings.findChildViewById(rootView, id);
      if (makePhotoBtn == null) {
        break missingId;
      }

      id = R.id.moreBtn;
      ImageView moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.note_background;
      ImageView noteBackground = ViewBindings.findChildViewById(rootView, id);
      if (noteBackground == null) {
        break missingId;
      }

      id = R.id.noteHidden;
      ImageView noteHidden = ViewBindings.findChildViewById(rootView, id);
      if (noteHidden == null) {
        break missingId;
      }

      id = R.id.noteRecycler;
      // An example of the stop-at-first rule: with both noteRecycler and undoBtn missing, the walk
      // breaks here and only noteRecycler's ID is named.
      RecyclerView noteRecycler = ViewBindings.findChildViewById(rootView, id);
      if (noteRecycler == null) {
        break missingId;
      }

      id = R.id.pin_btn;
      TextView pinBtn = ViewBindings.findChildViewById(rootView, id);
      if (pinBtn == null) {
        break missingId;
      }

      id = R.id.points_btn;
      ImageView pointsBtn = ViewBindings.findChildViewById(rootView, id);
      if (pointsBtn == null) {
        break missingId;
      }

      id = R.id.redoBtn;
      ImageView redoBtn = ViewBindings.findChildViewById(rootView, id);
      if (redoBtn == null) {
        break missingId;
      }

      id = R.id.set_bg_btn;
      ImageView setBgBtn = ViewBindings.findChildViewById(rootView, id);
      if (setBgBtn == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      TextView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.sideMenu;
      CardView sideMenu = ViewBindings.findChildViewById(rootView, id);
      if (sideMenu == null) {
        break missingId;
      }

      id = R.id.sideMenuBackground;
      View sideMenuBackground = ViewBindings.findChildViewById(rootView, id);
      if (sideMenuBackground == null) {
        break missingId;
      }

      id = R.id.text_edit_btn;
      ImageView textEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (textEditBtn == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.undoBtn;
      ImageView undoBtn = ViewBindings.findChildViewById(rootView, id);
      if (undoBtn == null) {
        break missingId;
      }

      id = R.id.unhide_note_btn;
      TextView unhideNoteBtn = ViewBindings.findChildViewById(rootView, id);
      if (unhideNoteBtn == null) {
        break missingId;
      }

      // Repeats the root cast. Both casts yield the same instance, so the first argument and root
      // always refer to one object.
      return new NoteFragmentBinding((ConstraintLayout) rootView, addDrawingBtn, addRecordBtn,
          addReminderBtn, addTagsBtn, archiveBtn, autoSaveContainer, autoSaveDone, autoSaveWorking,
          backBtn, bottomBar, bottomBarBg, bulletsBtn, changeDateBtn, convertToPdfBtn, coordinator,
          root, creationTimeText, deleteBtn, dismissReminderBtn, doneBtn, emojiBtn, hideNoteBtn,
          binding_loadingContainer, lockBtn, lockImg, makePhotoBtn, moreBtn, noteBackground,
          noteHidden, noteRecycler, pinBtn, pointsBtn, redoBtn,
 setBgBtn, shareBtn, sideMenu,
          sideMenuBackground, textEditBtn, toolbarTitle, undoBtn, unhideNoteBtn);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the message. It
    // throws Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, never by returning null or a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
