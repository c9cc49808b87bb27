/*
 * Exposes the views of the layout picker bottom sheet: a header binding, plus images, selectors
 * and text labels for the list and tile choices. Both inflate overloads end in the library's
 * inflateInternal with the dialog_bottom_layout_picker layout. The library creates the concrete
 * binding for that layout, and the result is cast to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pl.weldevo.notepad.R;

public abstract class DialogBottomLayoutPickerBinding extends ViewDataBinding {
  @NonNull
  public final TitleBindingBase header;

  @NonNull
  public final ImageView listImg;

  @NonNull
  public final ImageView listSelector;

  @NonNull
  public final TextView listText;

  @NonNull
  public final ImageView tailImg;

  @NonNull
  public final ImageView tileSelector;

  @NonNull
  public final TextView tileText;

  /**
   * Fields are filled by position, and listImg, listSelector, tailImg and tileSelector are all
   * ImageView, so swapped arguments would still compile and bind the wrong view.
   */
  protected DialogBottomLayoutPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBindingBase header, ImageView listImg, ImageView listSelector, TextView listText,
      ImageView tailImg, ImageView tileSelector, TextView tileText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.listImg = listImg;
    this.listSelector = listSelector;
    this.listText = listText;
    this.tailImg = tailImg;
    this.tileSelector = tileSelector;
    this.tileText = tileText;
  }

  @NonNull
  public static DialogBottomLayoutPickerBinding inflate(@NonNull LayoutInflater inflater,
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
  public static DialogBottomLayoutPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogBottomLayoutPickerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_bottom_layout_picker, root, attachToRoot, component);
  }
}
