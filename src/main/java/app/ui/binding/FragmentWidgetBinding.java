/*
 * Exposes the views of the widget fragment layout: a RecyclerView plus included bindings for a
 * setting row, a text row and the toolbar. Both inflate overloads load fragment_widget through
 * inflateInternal and cast the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pl.weldevo.notepad.R;

public abstract class FragmentWidgetBinding extends ViewDataBinding {
  @NonNull
  public final SettingValueBinding settingValue;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextBindingBase colorList;

  @NonNull
  public final ToolbarDefaultBinding toolbar;

  /**
   * settingValue has the abstract SettingValueBinding type, so its title text comes in through
   * setValue.
   */
  protected FragmentWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingValueBinding settingValue, RecyclerView recyclerView, TextBindingBase colorList,
      ToolbarDefaultBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingValue = settingValue;
    this.recyclerView = recyclerView;
    this.colorList = colorList;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentWidgetBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentWidgetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_widget, root, attachToRoot, component);
  }
}
