/*
 * Exposes the views of the light picker bottom sheet: a header binding, a RadioGroup and three
 * option bindings named default, light and dark. Both inflate overloads go through the library's
 * inflateInternal with the dialog_bottom_light_picker layout and cast the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pl.weldevo.notepad.R;

public abstract class DialogBottomLightPickerBinding extends ViewDataBinding {
  @NonNull
  public final TextBindingBase2 defaultOption;

  @NonNull
  public final TextBindingBase2 lightOption;

  @NonNull
  public final TitleBindingBase headerLayout;

  @NonNull
  public final TextBindingBase2 darkOption;

  @NonNull
  public final RadioGroup lightGroup;

  /**
   * Three parameters share type TextBindingBase2, so swapping defaultOption, lightOption or
   * darkOption compiles but binds the wrong option.
   */
  protected DialogBottomLightPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextBindingBase2 defaultOption, TextBindingBase2 lightOption, TitleBindingBase headerLayout,
      TextBindingBase2 darkOption, RadioGroup lightGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.defaultOption = defaultOption;
    this.lightOption = lightOption;
    this.headerLayout = headerLayout;
    this.darkOption = darkOption;
    this.lightGroup = lightGroup;
  }

  @NonNull
  public static DialogBottomLightPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the process-wide default binding component, which is null unless one has been set
    // through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static DialogBottomLightPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogBottomLightPickerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_bottom_light_picker, root, attachToRoot, component);
  }
}
