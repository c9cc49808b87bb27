/*
 * Abstract binding for a two-line text item: it holds title and subtitle views plus matching
 * string fields, and leaves setTitle and setSubtitle to subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoLineTextBinding extends ViewDataBinding {
  public final TextView subtitle;

  public final TextView title;

  protected String mSubtitle;

  protected String mTitle;

  protected TwoLineTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitle = subtitle;
    this.title = title;
  }

  public abstract void setSubtitle(String subtitle);

  public abstract void setTitle(String title);
}
