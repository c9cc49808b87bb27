/*
 * Declares the view holder for the bottom theme-picker dialog: five color lock item bindings and
 * an included header binding, all fixed at construction. The static inflate methods pass the
 * dialog layout resource to inflateInternal, which builds the concrete binding for that layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.weldevo.notepad.R;

public abstract class DialogBottomAppThemePickerBinding extends ViewDataBinding {
  @NonNull
  public final ColorLockItemBinding color1;

  @NonNull
  public final ColorLockItemBinding color2;

  @NonNull
  public final ColorLockItemBinding color3;

  @NonNull
  public final ColorLockItemBinding color4;

  @NonNull
  public final ColorLockItemBinding color5;

  @NonNull
  public final TitleBindingBase header;

  protected DialogBottomAppThemePickerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ColorLockItemBinding color1, ColorLockItemBinding color2,
      ColorLockItemBinding color3, ColorLockItemBinding color4, ColorLockItemBinding color5,
      TitleBindingBase header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.color1 = color1;
    this.color2 = color2;
    this.color3 = color3;
    this.color4 = color4;
    this.color5 = color5;
    this.header = header;
  }

  @NonNull
  public static DialogBottomAppThemePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component, so callers
    // need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBottomAppThemePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root. The returned binding's type
    // follows from the layout id.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_bottom_app_theme_picker, root, attachToRoot, component);
  }
}
