/*
 * Binds one string to a title TextView in a layout with several root views; an icon view sits
 * alongside and receives no bound value. setText sets bit 0x1 and invalidateAll sets bit 0x2, and
 * executeBindings writes the text whenever either bit is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TitleBinding extends TitleBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * root holds the layout's top-level views. mapBindings searches all of them and fills two
     * slots: slot 0 for the title and slot 1 for the icon.
     */
    public TitleBinding(final DataBindingComponent bindingComponent, final View[] root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, TitleBinding.sIncludes, TitleBinding.sViewsWithIds));
    }

    private TitleBinding(final DataBindingComponent bindingComponent, final View[] root, final Object[] bindings) {
        // root[0] becomes the binding's root view, so the array must not be empty.
        super(bindingComponent, root[0], 0, (ImageView)bindings[1], (TextView)bindings[0]);
        this.mDirtyFlags = -1L;
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        // Tags every root view in the array, not just the first.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void setText(@Nullable final String text) {
        this.text = text;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final String text = this.text;
        // With the 0x3 mask, both setText (0x1) and invalidateAll (0x2) lead to a write.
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Text can be set only through setText; no variable id is accepted here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
