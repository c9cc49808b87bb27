/*
 * Abstract base for a layout with a chevron image and a summary text, where subclasses store the
 * text in mText and apply it through setText.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ChevronBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView chevron;

  @NonNull
  public final TextView summaryText;

  /**
   * Holds the last value given to setText, so a later rebind can write it again.
   */
  @Bindable
  protected String mText;

  protected ChevronBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView chevron, TextView summaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chevron = chevron;
    this.summaryText = summaryText;
  }

  public abstract void setText(@Nullable String text);
}
