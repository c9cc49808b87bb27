/*
 * Abstract binding for the toolbar_default layout. It exposes the icon and title views and a
 * setTitle hook that subclasses implement; CustomizeListBinding, for example, uses it to pass its
 * title string. The bind overloads attach to a view that is already inflated rather than inflating
 * one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.weldevo.notepad.R;

public abstract class ToolbarDefaultBinding extends ViewDataBinding
{
    public final ImageView iconImage;
    public final TextView titleText;
    protected String titleValue;

    protected ToolbarDefaultBinding(final Object o, final View view, final int n, final ImageView iconImage, final TextView titleText)
    {
        super(o, view, n);
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    public static ToolbarDefaultBinding bind(final View view)
    {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToolbarDefaultBinding bind(final View view, final Object o)
    {
        // The cast holds as long as the binding made for toolbar_default extends this class.
        return (ToolbarDefaultBinding)ViewDataBinding.bind(o, view, R.layout.toolbar_default);
    }

    public abstract void setTitle(final String p0);
}
