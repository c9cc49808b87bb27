/*
 * Abstract binding for the bottom color picker dialog that exposes its header binding and its
 * recycler. The pair of inflate methods builds it from dialog_bottom_color_picker, and the short
 * form supplies the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pl.weldevo.notepad.R;

public abstract class DialogColorPickerBinding extends ViewDataBinding {
  /**
   * header is a binding object for an included layout rather than a view, so text reaches it
   * through calls such as setText on that binding.
   */
  public final TitleBindingBase header;

  public final RecyclerView recyclerView;

  protected DialogColorPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBindingBase header, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.recyclerView = recyclerView;
  }

  public static DialogColorPickerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogColorPickerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (DialogColorPickerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_bottom_color_picker, root, attachToRoot, component);
  }
}
