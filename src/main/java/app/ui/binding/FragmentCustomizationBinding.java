/*
 * Exposes the views of the customization screen: a back button, a title, a progress bar and seven
 * included row bindings of four types. Both inflate overloads load fragment_customization through
 * inflateInternal and cast the result. When bindings execute, the concrete subclass supplies the
 * row texts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pl.weldevo.notepad.R;

public abstract class FragmentCustomizationBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar adLoadingBar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ChevronBaseBinding customizeSelrenix;

  @NonNull
  public final TwoLineTextBinding customizeLightMode;

  @NonNull
  public final ColorItemBinding customizeNotesColor;

  @NonNull
  public final TwoLineTextBinding customizeNotesLayout;

  @NonNull
  public final TextBindingBase customizeClickToChange;

  @NonNull
  public final ColorItemBinding customizeTheme;

  @NonNull
  public final TextView title;

  @NonNull
  public final ChevronBaseBinding customizeWidget;

  /**
   * Parameters are filled positionally from the subclass's bindings array. The pairs
   * customizeSelrenix/customizeWidget, customizeLightMode/customizeNotesLayout and
   * customizeNotesColor/customizeTheme share a type. Reordering either member of a pair compiles
   * and casts cleanly but binds the wrong row.
   */
  protected FragmentCustomizationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar adLoadingBar, ImageView backButton, ChevronBaseBinding customizeSelrenix,
      TwoLineTextBinding customizeLightMode, ColorItemBinding customizeNotesColor,
      TwoLineTextBinding customizeNotesLayout, TextBindingBase customizeClickToChange,
      ColorItemBinding customizeTheme, TextView title, ChevronBaseBinding customizeWidget) {
    // Each argument is stored as given, without a null check, so @NonNull holds only if every slot
    // the caller read was filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.adLoadingBar = adLoadingBar;
    this.backButton = backButton;
    this.customizeSelrenix = customizeSelrenix;
    this.customizeLightMode = customizeLightMode;
    this.customizeNotesColor = customizeNotesColor;
    this.customizeNotesLayout = customizeNotesLayout;
    this.customizeClickToChange = customizeClickToChange;
    this.customizeTheme = customizeTheme;
    this.title = title;
    this.customizeWidget = customizeWidget;
  }

  @NonNull
  public static FragmentCustomizationBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentCustomizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because the library creates the binding class registered for this layout,
    // which extends this type.
    return (FragmentCustomizationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_customization, root, attachToRoot, component);
  }
}
