/*
 * Data-bound view for the category manager screen. mapBindings walks the root once and fills a
 * ten-slot array, and the private constructor casts each slot to its view type for the superclass.
 * Slot 1 holds the binding of an included toolbar. No variables or observable fields are tracked;
 * the only bound value is the toolbar title, written from a string resource whenever dirty bit 0x4
 * is set. invalidateAll, hasPendingBindings and executeBindings each also reach into the nested
 * toolbar binding, so the toolbar is dirtied, checked and flushed together with this one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.weldevo.notepad.R;

public class CategoryManagerBinding2 extends CategoryManagerBinding {
    @NonNull
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        // Ten slots match the count passed to mapBindings. Slots 2 to 9 come from the id table
        // below, slot 0 is the root and slot 1 is the include.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        (sViewsWithIds = new SparseIntArray()).put(R.id.premiumFrame, 2);
        CategoryManagerBinding2.sViewsWithIds.put(R.id.premiumBtn, 3);
        CategoryManagerBinding2.sViewsWithIds.put(R.id.premiumTxt, 4);
        CategoryManagerBinding2.sViewsWithIds.put(R.id.premiumBtp, 5);
        CategoryManagerBinding2.sViewsWithIds.put(R.id.categoryRecyclerView, 6);
        CategoryManagerBinding2.sViewsWithIds.put(R.id.noTouchCover, 7);
        CategoryManagerBinding2.sViewsWithIds.put(R.id.coordinator, 8);
        CategoryManagerBinding2.sViewsWithIds.put(R.id.add_category_btn, 9);
        // Declares that the view at slot 0 contains one include of toolbar_default, whose binding
        // is placed in slot 1.
        CategoryManagerBinding2.sIncludes.setIncludes(0, new String[] { "toolbar_default" }, new int[] { 1 }, new int[] { R.layout.toolbar_default });
    }

    private CategoryManagerBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The literal 1 is the local field count. The slot order here must match the table above;
        // for example, bindings[9] is the add_category_btn view.
        super(bindingComponent, root, 1, (FloatingActionButton)bindings[9], (RecyclerView)bindings[6], (CoordinatorLayout)bindings[8], (ConstraintLayout)bindings[0], (View)bindings[7], (View)bindings[3], (TextView)bindings[5], (ConstraintLayout)bindings[2], (TextView)bindings[4], (ToolbarDefaultBinding)bindings[1]);
        // Temporary value, replaced with 4 by invalidateAll a few lines below.
        this.mDirtyFlags = -1L;
        this.toolbarLayout.setTag(null);
        // Registers this binding as the container of the included toolbar binding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    public CategoryManagerBinding2(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, CategoryManagerBinding2.sIncludes, CategoryManagerBinding2.sViewsWithIds));
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a concurrent invalidateAll either
            // lands in this pass or stays set for the next one.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((mDirtyFlags & 0x4L) != 0x0L) {
            this.toolbar.setTitle(this.getRoot().getResources().getString(R.string.category_manager_title));
        }
        // Runs the toolbar's own pending bindings right after its title has been set.
        executeBindingsOn(this.toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts, so callers treat the pair as one unit.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the only bit executeBindings tests, so this forces the title to be rewritten
            // on the next pass.
            this.mDirtyFlags = 4L;
        }
        this.toolbar.invalidateAll();
        this.requestRebind();
    }
}
