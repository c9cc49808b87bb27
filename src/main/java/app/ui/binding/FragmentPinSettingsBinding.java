/*
 * Declares the data-binding base for the PIN settings screen. Its public fields hold the text
 * views, radio controls, fingerprint switch and included toolbar binding, and a concrete subclass
 * fills them in. The static inflate methods go through ViewDataBinding.inflateInternal with the
 * fragment_pin_settings layout and cast the result to this type. The data-binding component must
 * therefore map that layout to a subclass of this class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.weldevo.notepad.R;

public abstract class FragmentPinSettingsBinding extends ViewDataBinding {
  public final TextView addPasswordHintText;

  public final TextView addPinCodeText;

  public final RadioButton appLockRadioBtn;

  public final RadioGroup appLockRadioGroup;

  public final TextView changePinCodeText;

  public final SwitchCompat fingerprintSwitch;

  public final RadioButton lockNotesRadioBtn;

  /**
   * Nested binding for the included default toolbar layout, not a raw view.
   */
  public final ToolbarDefaultBinding toolbar;

  /**
   * _localFieldCount is handed to ViewDataBinding to size its tracking of observed fields; the
   * subclass passes 1.
   */
  protected FragmentPinSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addPasswordHintText, TextView addPinCodeText, RadioButton appLockRadioBtn,
      RadioGroup appLockRadioGroup, TextView changePinCodeText, SwitchCompat fingerprintSwitch,
      RadioButton lockNotesRadioBtn, ToolbarDefaultBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addPasswordHintText = addPasswordHintText;
    this.addPinCodeText = addPinCodeText;
    this.appLockRadioBtn = appLockRadioBtn;
    this.appLockRadioGroup = appLockRadioGroup;
    this.changePinCodeText = changePinCodeText;
    this.fingerprintSwitch = fingerprintSwitch;
    this.lockNotesRadioBtn = lockNotesRadioBtn;
    this.toolbar = toolbar;
  }

  public static FragmentPinSettingsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent() as the binding component. The four-argument form lets a caller pass
    // another component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPinSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal returns a ViewDataBinding; the cast throws ClassCastException if the
    // component yields any other binding type.
    return (FragmentPinSettingsBinding) inflateInternal(inflater, R.layout.fragment_pin_settings, root, attachToRoot, component);
  }
}
