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

/**
 * Abstract data binding for the backup screen. A subclass supplies the views and implements the
 * bindings, and every view field is set once in the constructor.
 */
public abstract class FragmentBackupBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SwitchCompat autoBackupSwitch;

  @NonNull
  public final TextView lastBackupText;

  @NonNull
  public final TextView backupButton;

  @NonNull
  public final TextView restoreButton;

  @NonNull
  public final TextView driveLabel;

  @NonNull
  public final ConstraintLayout accountLayout;

  @NonNull
  public final TextView accountText;

  @NonNull
  public final TextView signInText;

  @NonNull
  public final SwitchCompat cloudSwitch;

  @NonNull
  public final TextView cloudLabel;

  @NonNull
  public final SwitchCompat localSwitch;

  @NonNull
  public final TextView localLabel;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final FrameLayout progressFrame;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ToolbarDefaultBinding toolbarBinding;

  /**
   * Every view is passed by position, so the argument order must match the parameter list exactly.
   * The included toolbarBinding comes last.
   */
  protected FragmentBackupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentLayout, SwitchCompat autoBackupSwitch,
      TextView lastBackupText, TextView backupButton, TextView restoreButton, TextView driveLabel,
      ConstraintLayout accountLayout, TextView accountText, TextView signInText,
      SwitchCompat cloudSwitch, TextView cloudLabel, SwitchCompat localSwitch,
      TextView localLabel, TextView progressText, TextView statusText, TextView messageText,
      FrameLayout progressFrame, FrameLayout adFrame, TextView infoText, LinearLayout buttonLayout,
      ToolbarDefaultBinding toolbarBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.autoBackupSwitch = autoBackupSwitch;
    this.lastBackupText = lastBackupText;
    this.backupButton = backupButton;
    this.restoreButton = restoreButton;
    this.driveLabel = driveLabel;
    this.accountLayout = accountLayout;
    this.accountText = accountText;
    this.signInText = signInText;
    this.cloudSwitch = cloudSwitch;
    this.cloudLabel = cloudLabel;
    this.localSwitch = localSwitch;
    this.localLabel = localLabel;
    this.progressText = progressText;
    this.statusText = statusText;
    this.messageText = messageText;
    this.progressFrame = progressFrame;
    this.adFrame = adFrame;
    this.infoText = infoText;
    this.buttonLayout = buttonLayout;
    this.toolbarBinding = toolbarBinding;
  }

  /**
   * Uses the default binding component from DataBindingUtil, which may be null.
   */
  @NonNull
  public static FragmentBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component. The binding is attached to root only when attachToRoot is true,
   * and fragment_backup decides the concrete binding class returned.
   */
  @NonNull
  @Deprecated
  public static FragmentBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentBackupBinding>inflateInternal(inflater, R.layout.fragment_backup, root, attachToRoot, component);
  }
}
