package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pl.weldevo.notepad.R;

/**
 * Abstract data-binding base for fragment_selrenix. Three fields are bindings of included
 * layouts; recyclerView is a plain view.
 */
public abstract class SelrenixBinding extends ViewDataBinding {

  @NonNull
  public final SettingValueBinding switchItem;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextBindingBase subtitleItem;

  @NonNull
  public final ToolbarDefaultBinding toolbarItem;

  protected SelrenixBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingValueBinding switchItem, RecyclerView recyclerView, TextBindingBase subtitleItem,
      ToolbarDefaultBinding toolbarItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchItem = switchItem;
    this.recyclerView = recyclerView;
    this.subtitleItem = subtitleItem;
    this.toolbarItem = toolbarItem;
  }

  @NonNull
  public static SelrenixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the app-wide default binding component from DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelrenixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // Data binding picks the concrete subclass registered for fragment_selrenix. It attaches the
    // view to root only when attachToRoot is set.
    return ViewDataBinding.<SelrenixBinding>inflateInternal(inflater, R.layout.fragment_selrenix, root, attachToRoot, bindingComponent);
  }
}
