/*
 * Abstract data binding for the backup screen. It keeps one public final reference for each view,
 * and a concrete subclass fills them once through the constructor by passing views in a fixed
 * order. Both inflate overloads go through ViewDataBinding.inflateInternal with the
 * fragment_backup layout, so the object returned is whichever binding the data binding library
 * maps to that layout. The three-argument overload supplies DataBindingUtil's default component,
 * and the four-argument one takes an explicit component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.weldevo.notepad.R;

public abstract class FragmentBackupBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout autoSynchronizeBtn;

  @NonNull
  public final SwitchCompat autoSyncSwitch;

  @NonNull
  public final TextView lastBackupText;

  @NonNull
  public final TextView backupButton;

  @NonNull
  public final TextView restoreButton;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final ConstraintLayout localBackupButton;

  @NonNull
  public final TextView lastBackup;

  @NonNull
  public final TextView localRestoreButton;

  @NonNull
  public final SwitchCompat exportAudioSwitch;

  @NonNull
  public final TextView exportImagesContainer;

  @NonNull
  public final SwitchCompat exportImagesSwitch;

  @NonNull
  public final TextView localLabel;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView importImagesContainer;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final FrameLayout loadingBg;

  @NonNull
  public final FrameLayout logoutContainer;

  @NonNull
  public final TextView networkInfo;

  @NonNull
  public final LinearLayout signInContainer;

  /**
   * The included toolbar is exposed as its own binding object rather than as a view.
   */
  @NonNull
  public final ToolbarDefaultBinding includeToolbar;

  /**
   * Each argument fills the field at the same position in the list below, whatever its parameter
   * name, so subclasses must pass views in exactly this order. For example, the sixth view
   * argument, driveLabel, becomes logoutText, and the eighth, accountText, becomes lastBackup.
   */
  protected FragmentBackupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentLayout, SwitchCompat autoBackupSwitch,
      TextView lastBackupText, TextView backupButton, TextView restoreButton, TextView driveLabel,
      ConstraintLayout accountLayout, TextView accountText, TextView signInText,
      SwitchCompat cloudSwitch, TextView cloudLabel, SwitchCompat localSwitch,
      TextView localLabel, TextView progressText, TextView statusText, TextView messageText,
      FrameLayout progressFrame, FrameLayout adFrame, TextView infoText, LinearLayout buttonLayout,
      ToolbarDefaultBinding toolbarBinding) {
    // _localFieldCount is passed to ViewDataBinding, which uses it to size the set of fields it
    // observes.
    super(_bindingComponent, _root, _localFieldCount);
    this.autoSynchronizeBtn = contentLayout;
    this.autoSyncSwitch = autoBackupSwitch;
    this.lastBackupText = lastBackupText;
    this.backupButton = backupButton;
    this.restoreButton = restoreButton;
    this.logoutText = driveLabel;
    this.localBackupButton = accountLayout;
    this.lastBackup = accountText;
    this.localRestoreButton = signInText;
    this.exportAudioSwitch = cloudSwitch;
    this.exportImagesContainer = cloudLabel;
    this.exportImagesSwitch = localSwitch;
    this.localLabel = localLabel;
    this.progressText = progressText;
    this.importImagesContainer = statusText;
    this.messageText = messageText;
    this.loadingBg = progressFrame;
    this.logoutContainer = adFrame;
    this.networkInfo = infoText;
    this.signInContainer = buttonLayout;
    // The toolbar binding is stored as given, and no containment is registered in this class.
    this.includeToolbar = toolbarBinding;
  }

  @NonNull
  public static FragmentBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates R.layout.fragment_backup and returns its binding, and attachToRoot
    // decides whether the new view is added to root.
    return ViewDataBinding.<FragmentBackupBinding>inflateInternal(inflater, R.layout.fragment_backup, root, attachToRoot, component);
  }
}
