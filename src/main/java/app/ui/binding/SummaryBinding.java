/*
 * Binds a title string and a subtitle string to two TextViews of a three-view layout. The setters,
 * or setVariable with ids 4 and 5, store a value, set its dirty bit, notify listeners and request
 * a rebind. executeBindings later copies only the changed strings into the views. Bits 0x1 and 0x2
 * mark the subtitle and title, and bit 0x4, set by invalidateAll, marks both as stale.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SummaryBinding extends TwoLineTextBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout root;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // There is no id table, so all three views are found through their binding tags: slot 0 is
        // the root, slot 1 the title and slot 2 the subtitle.
        sViewsWithIds = null;
    }

    private SummaryBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (TextView)bindings[1], (TextView)bindings[2]);
        this.mDirtyFlags = -1L;
        this.title.setTag(null);
        this.root = (ConstraintLayout)bindings[0];
        this.root.setTag(null);
        this.subtitle.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public SummaryBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void setTitle(@androidx.annotation.Nullable final String title) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mTitle = title;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        // 4 is the same id that setVariable routes to setTitle.
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@androidx.annotation.Nullable final String subtitle) {
        this.mSubtitle = subtitle;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final String subtitle = this.mSubtitle;
        final String title = this.mTitle;
        // Masks the flags before writing. After setTitle("A") alone the flags are 0x2, so 0x2 &
        // 0x6 is nonzero and the title is written, while 0x2 & 0x5 is zero and the subtitle is
        // left as is. After invalidateAll, 0x4 passes both masks.
        final long subtitleDirty = mDirtyFlags & 0x5L;
        if ((mDirtyFlags & 0x6L) != 0x0L) {
            TextViewBindingAdapter.setText(this.title, title);
        }
        if (subtitleDirty != 0x0L) {
            TextViewBindingAdapter.setText(this.subtitle, subtitle);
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
            // Replaces the flags instead of ORing into them. 0x4 alone is enough, since both masks
            // in executeBindings include it.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        if (4 == variableId) {
            // The cast throws ClassCastException for a non-String value; null is accepted.
            this.setTitle((String) variable);
        } else if (5 == variableId) {
            this.setSubtitle((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
