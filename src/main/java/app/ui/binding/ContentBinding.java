/*
 * Abstract holder for a titled content row: a container, title and subtitle text views and a
 * divider. It also keeps title and subtitle strings, left protected so subclasses can store and
 * bind them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ContentBinding extends ViewDataBinding
{
    protected String title;
    protected String subtitle;
    public final ConstraintLayout containerLayout;
    public final TextView subtitleText;
    public final View dividerView;
    public final TextView titleText;

    protected ContentBinding(final Object o, final View view, final int n, final ConstraintLayout containerLayout, final TextView titleText, final TextView subtitleText, final View dividerView)
    {
        super(o, view, n);
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dividerView = dividerView;
    }
}
