/*
 * Declares how the fragment component injects fragments: each generated Hilt fragment base makes
 * its one inject call here, and AppComponent.FragmentImpl supplies the bodies. Besides the methods
 * listed, the component takes on every method of the interfaces it extends, so some fragments are
 * injected through those interfaces instead. Every method is abstract and returns nothing, and
 * injection works by setting members of the instance passed in.
 */
package app.di;

import app.lock.injection.AddPinFragmentComponent;

import archive.ArchiveComponent;
import archive.ArchiveFragmentInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import fingerprint.UnlockFingerprintComponent;

import notepad.tags.hilt.TagsFragmentComponent;

import pl.weldevo.notepad.features.addEditNote.background.presentation.BackgroundPickerFragment;
import pl.weldevo.notepad.features.addEditNote.editor.presentation.BaseNoteEditorFragment;
import pl.weldevo.notepad.features.addEditNote.gallery.fragment.GalleryFragment;
import pl.weldevo.notepad.features.addEditNote.record.presentation.RecordSourceDialogFragment;
import pl.weldevo.notepad.features.addEditNote.record.presentation.RecorderFragment;
import pl.weldevo.notepad.features.backup.presentation.BackupFragment;
import pl.weldevo.notepad.features.calendar.presentation.CalendarFragment;
import pl.weldevo.notepad.features.category.presentation.CategoryManagerFragment;
import pl.weldevo.notepad.features.drawing.presentation.AnyColorPicker;
import pl.weldevo.notepad.features.drawing.presentation.ColorPickerDialogFragment;
import pl.weldevo.notepad.features.drawing.presentation.DrawingFragment;
import pl.weldevo.notepad.features.hidden.presentation.HiddenInfoFragment;
import pl.weldevo.notepad.features.hidden.presentation.HiddenNotesFragment;
import pl.weldevo.notepad.features.home.presentation.HomeFragment;
import pl.weldevo.notepad.features.lock.changePin.presentation.ChangePinFragment;
import pl.weldevo.notepad.features.lock.enterPin.presentation.EnterPinFragment;
import pl.weldevo.notepad.features.lock.pinHint.presentation.PinHintFragment;
import pl.weldevo.notepad.features.lock.remindPin.presentation.RemindPinFragment;
import pl.weldevo.notepad.features.lock.settings.presentation.PinSettingsFragment;
import pl.weldevo.notepad.features.premium.presentation.BuyPremiumDialogFragment;
import pl.weldevo.notepad.features.reminder.presentation.ReminderManagerFragment;
import pl.weldevo.notepad.features.reward.presentation.RewardFragment;
import pl.weldevo.notepad.features.search.presentation.SearchFragment;
import pl.weldevo.notepad.features.selrenix.presentation.SelrenixFragment;
import pl.weldevo.notepad.features.trash.presentation.TrashFragment;
import pl.weldevo.notepad.features.widget.presentation.WidgetFragment;

import preferences.CustomizationComponent;
import preferences.DialogComponent;
import preferences.PreferenceComponent;
import preferences.SettingsComponent;
import preferences.SubCustomizationComponent;

import recordings.base.RecordingsFragmentInjector;

/**
 * The fragment component as Hilt's generator writes it: the view model factory entry point and
 * one inject method per Hilt fragment. AppComponent.FragmentImpl implements it.
 */
public abstract class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent,
    AddPinFragmentComponent, ArchiveFragmentInjector, ArchiveComponent, UnlockFingerprintComponent, TagsFragmentComponent,
    CustomizationComponent, DialogComponent, PreferenceComponent, SettingsComponent, SubCustomizationComponent, RecordingsFragmentInjector {
  /**
   * Reached only when HiltFragmentSupport.attach returns true, which happens on the first attach
   * of a fragment instance, so a fragment attached again keeps the members set the first time.
   */
  public abstract void injectBackupFragment(BackupFragment fragment);

  public abstract void injectRecorderFragment(RecorderFragment fragment);

  public abstract void injectRewardFragment(RewardFragment fragment);

  public abstract void injectHomeFragment(HomeFragment fragment);

  public abstract void injectGalleryFragment(GalleryFragment fragment);

  /**
   * The emoji picker, emoticon and crop fragments are written with their package names because
   * their classes are not imported at the top of the file.
   */
  public abstract void injectEmojiPickerFragment(emojiui.EmojiPickerFragment fragment);

  public abstract void injectEmoticonFragment(emoticon.EmoticonFragment fragment);

  public abstract void injectReminderManagerFragment(ReminderManagerFragment fragment);

  public abstract void injectBackgroundPickerFragment(BackgroundPickerFragment fragment);

  public abstract void injectRemindPinFragment(RemindPinFragment fragment);

  public abstract void injectTrashFragment(TrashFragment fragment);

  /**
   * SelrenixFragment builds on BaseBindingFragment, and attach comes before onCreateView, so
   * members set here are in place before getViewBinding, initView and renderState run.
   */
  public abstract void injectSelrenixFragment(SelrenixFragment fragment);

  public abstract void injectChangePinFragment(ChangePinFragment fragment);

  public abstract void injectHiddenNotesFragment(HiddenNotesFragment fragment);

  public abstract void injectPinHintFragment(PinHintFragment fragment);

  public abstract void injectWidgetFragment(WidgetFragment fragment);

  public abstract void injectAnyColorPicker(AnyColorPicker picker);

  /**
   * Dialog fragments, this one and the colour picker and record source dialogs, take the same
   * attach path as screen fragments, so each of them is also injected once per instance.
   */
  public abstract void injectBuyPremiumDialogFragment(BuyPremiumDialogFragment fragment);

  public abstract void injectColorPickerDialogFragment(ColorPickerDialogFragment fragment);

  public abstract void injectSearchFragment(SearchFragment fragment);

  /**
   * The parameter is the editor base type, so any editor subclass can be passed in, but this
   * method sets only the members that BaseNoteEditorFragment and its supertypes declare.
   */
  public abstract void injectBaseNoteEditorFragment(BaseNoteEditorFragment fragment);

  public abstract void injectEnterPinFragment(EnterPinFragment fragment);

  public abstract void injectPinSettingsFragment(PinSettingsFragment fragment);

  public abstract void injectHiddenInfoFragment(HiddenInfoFragment fragment);

  public abstract void injectCategoryManagerFragment(CategoryManagerFragment fragment);

  public abstract void injectCalendarFragment(CalendarFragment fragment);

  public abstract void injectRecordSourceDialogFragment(RecordSourceDialogFragment fragment);

  public abstract void injectDrawingFragment(DrawingFragment fragment);

  public abstract void injectCropFragment(crop.CropFragment fragment);
}
