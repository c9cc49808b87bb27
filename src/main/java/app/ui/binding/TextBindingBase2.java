/*
 * An abstract data-binding base that keeps a nullable text in mText for subclasses, requires them
 * to implement setLabel, and passes its constructor arguments straight to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class TextBindingBase2  extends ViewDataBinding {

    protected java.lang.String mText;

    protected TextBindingBase2(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
    public abstract void setLabel(@Nullable java.lang.String Text);
}
