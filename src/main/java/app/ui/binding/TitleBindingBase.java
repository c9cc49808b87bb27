/*
 * Abstract base holding an icon view, a title view and the nullable title text. A subclass
 * supplies the views through the constructor and implements setText to store the text and schedule
 * a rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class TitleBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    /**
     * Set by the subclass's setText and read in its executeBindings.
     */
    @Nullable
    protected String text;

    protected TitleBindingBase(@Nullable final Object bindingComponent, final View root, final int localFieldCount, @NonNull final ImageView iconView, @NonNull final TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
    }

    public abstract void setText(@Nullable final String text);
}
