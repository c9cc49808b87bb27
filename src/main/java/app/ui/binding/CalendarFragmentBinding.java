/*
 * Binds the calendar fragment layout: the constructor maps the inflated root into a six-slot
 * array, passes the views to the superclass and links the included toolbar binding. One dirty-flag
 * word, guarded by synchronizing on this, drives rebinding. invalidateAll sets it, and
 * executeBindings consumes it, puts the calendar title string into the toolbar, then runs the
 * toolbar's own pending bindings. No variables or observable fields are accepted, so that title is
 * the only value bound here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pl.weldevo.notepad.R;

public class CalendarFragmentBinding extends FragmentCalendarBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot layout for mapBindings: index 0 is the root, slot 3 receives the toolbar_calendar
        // include found inside view 0, and the ids below fill slots 1, 2, 4 and 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(
            0, new String[] {"toolbar_calendar"}, new int[] {3}, new int[] {R.layout.toolbar_calendar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.expandedFabBkg, 1);
        sViewsWithIds.put(R.id.expanded_fab, 2);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.fab, 5);
    }
    private final ConstraintLayout mboundView0;

    public CalendarFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CalendarFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 are wrapped by their bind methods only when mapping found a view there, so
        // either may reach the superclass as null.
        super(bindingComponent, root, 1
            , bindings[2] != null ? ChecklistNoteBinding.bind((android.view.View) bindings[2]) : null
            , bindings[1] != null ? ExpandedFabBinding.bind((android.view.View) bindings[1]) : null
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (ColorBinding) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Runs last, so toolbar, assigned during the super call, is already set when invalidateAll
        // calls into it.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.dirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
          requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means an invalidate arriving during binding sets
            // bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.toolbar.setValue(getRoot().getResources().getString(R.string.menu_calendar));
        }
        ViewDataBinding.executeBindingsOn(toolbar);
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 0x4, the only
     * bit executeBindings tests.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
