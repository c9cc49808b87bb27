/*
 * Holds the views of a layout with two image views and a text label, plus a protected String value
 * whose setter each concrete subclass must supply.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ColorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView colorIcon;

  @NonNull
  public final TextView label;

  /**
   * Left for a subclass to fill from setValue; nothing in this class reads it.
   */
  protected String value;

  protected ColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, ImageView colorIcon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.colorIcon = colorIcon;
    this.label = label;
  }

  public abstract void setValue(@Nullable String value);
}
