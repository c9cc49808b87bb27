/*
 * Data-binding holder for a setting row with a title TextView and a SwitchCompat toggle; the
 * concrete subclass shows the String given to setValue in the title.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class SettingValueBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @NonNull
  public final SwitchCompat toggle;

  /**
   * Written by setValue in the subclass and read when the bindings execute.
   */
  protected String value;

  protected SettingValueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, SwitchCompat toggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.toggle = toggle;
  }

  public abstract void setValue(@Nullable String value);
}
