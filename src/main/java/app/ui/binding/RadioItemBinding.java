/*
 * Data-binding class that shows a label string on a single RadioButton. setLabel stores the text
 * and marks it dirty. executeBindings, run later by the data-binding framework after a rebind
 * request, copies the stored text to the button when any dirty bit is set. dirtyFlags, read and
 * written under this object's lock, links the two steps.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class RadioItemBinding extends TextBindingBase2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private final RadioButton radioButton;

    // bit 0: text changed, bit 1: full rebind requested
    private long dirtyFlags = -1;

    public RadioItemBinding(@Nullable DataBindingComponent w, @NonNull View view) {
        this(w, view, ViewDataBinding.mapBindings(w, view, 1, sIncludes, sViewsWithIds));
    }

    private RadioItemBinding(DataBindingComponent w, View root, Object[] bindings) {
        super(w, root, 0);
        radioButton = (RadioButton) bindings[0];
        radioButton.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 0x2 and requests a rebind, so the first executeBindings writes the
        // current label even if setLabel is never called.
        invalidateAll();
    }

    @Override
    public void setLabel(@Nullable final String label) {
        this.mText = label;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a setLabel arriving during the binding
        // marks a new pass rather than being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final String label = this.mText;
        if ((dirtyFlags & 0x3) != 0) {
            TextViewBindingAdapter.setText(this.radioButton, label);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 0 is replaced; bit 1 alone still triggers
            // the text update.
            dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Every variable id is rejected; the label is set only through setLabel.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
