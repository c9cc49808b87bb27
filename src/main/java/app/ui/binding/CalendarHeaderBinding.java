/*
 * Binds one String variable to the text of a header label and also keeps references to two image
 * buttons. setValue stores the string, sets dirty bit 0 and asks for a rebind, while invalidateAll
 * sets bit 1 instead. executeBindings then swaps the flags out under the lock and writes the text
 * when either bit was set. The object's monitor guards dirtyFlags, which these methods share with
 * hasPendingBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pl.weldevo.notepad.R;

public class CalendarHeaderBinding extends ColorBinding
{

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_WITH_IDS;

    static
    {
        VIEWS_WITH_IDS = new SparseIntArray();
        // Only the two buttons are found by id. Slot 0 (the root) and slot 1 (the label) come from
        // their binding tags, making four slots in all.
        VIEWS_WITH_IDS.put(R.id.menuBtn, 2);
        VIEWS_WITH_IDS.put(R.id.calendarModeBtn, 3);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x2.
     */
    private long dirtyFlags = -1L;

    public CalendarHeaderBinding(DataBindingComponent bindingComponent, View root)
    {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    public void setValue(String value)
    {
        this.value = value;
        synchronized (this)
        {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        synchronized (this)
        {
            dirtyFlags = this.dirtyFlags;
            // Reading and clearing in one locked step means a setValue that arrives during a
            // binding pass leaves a fresh bit for the next pass.
            this.dirtyFlags = 0;
        }
        String value = this.value;
        // bit 0: value changed, bit 1: full invalidation
        if ((dirtyFlags & 0x3L) != 0)
        {
            // Example: setValue("Mon") leaves the flags at 0x1, and 0x1 & 0x3 is 1, so the label
            // shows "Mon". With flags at 0, nothing is written.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, value);
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            this.dirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    private CalendarHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        super(bindingComponent, root, 0, (ImageView)bindings[3], (ImageView)bindings[2], (TextView)bindings[1]);
        this.rootLayout = (ConstraintLayout)bindings[0];
        // Clearing the tags that mapBindings read stops these views from being picked up as
        // binding targets again; setRootTag then ties this binding to its root view.
        this.rootLayout.setTag(null);
        this.label.setTag(null);
        this.setRootTag(root);

        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 4 is the binding id of the one variable, as in notifyPropertyChanged(4).
        if (4 == variableId) {
            setValue((String) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
