/*
 * Binds one string to a layout whose only view, a TextView, is also the root. setText, or
 * setVariable with id 4, stores the text, sets bit 0x1 and requests a rebind, and executeBindings
 * copies the text into titleView. invalidateAll sets bit 0x2, which the 0x3 mask in
 * executeBindings also accepts. A full invalidation therefore rewrites the view even if setText
 * was never called, in which case it writes null text.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TextBinding extends TextBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public TextBinding(final DataBindingComponent bindingComponent, final View root) {
        // One slot: the root view itself, which is bindings[0] and becomes titleView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, TextBinding.sIncludes, TextBinding.sViewsWithIds));
    }

    private TextBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (TextView)bindings[0]);
        this.mDirtyFlags = -1L;
        this.titleView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void setText(@Nullable final String text) {
        this.text = text;
        synchronized (this) {
            // ORs in the bit so that a pending invalidateAll bit is kept.
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags = 0L;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final String text = this.text;
        // Flags of 0x1 after setText and 0x2 after invalidateAll both give a nonzero result, so
        // the view is updated in either case.
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            TextViewBindingAdapter.setText(this.titleView, text);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 4 is the binding id of the one variable, as in notifyPropertyChanged(4).
        if (4 == variableId) {
            // Non-String values throw ClassCastException.
            setText((String) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
