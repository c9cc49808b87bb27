/*
 * Abstract base for a binding that owns one TextView and a nullable text value. Subclasses
 * implement setText to store the value and schedule the view update.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class TextBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    /**
     * Written by setText in subclasses and read during their executeBindings.
     */
    @Nullable
    protected String text;

    protected TextBindingBase(@Nullable final Object bindingComponent, final View root, final int localFieldCount, @NonNull final TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
    }

    public abstract void setText(@Nullable final String text);
}
