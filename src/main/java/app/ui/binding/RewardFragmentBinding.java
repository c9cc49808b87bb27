/*
 * Binds the reward fragment layout, a twelve-slot tree whose toolbar include sits inside the inner
 * ConstraintLayout at slot 1 rather than in the root. Construction maps the views, links the
 * toolbar binding as contained, clears the tags on both bound layouts and invalidates. Rebinding
 * uses one dirty word. executeBindings takes and clears it under a lock, sets the toolbar title
 * from the label_reward string when bit 0x4 is set, and then runs the toolbar's pending bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pl.weldevo.notepad.R;

public class RewardFragmentBinding extends FragmentRewardBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and slot 1 is the layout holding the toolbar_default include, which
        // is placed in slot 3. The ids below fill slot 2 and slots 4 through 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(
            1, new String[] {"toolbar_default"}, new int[] {3}, new int[] {R.layout.toolbar_default});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stub, 2);
        sViewsWithIds.put(R.id.cloudsView, 4);
        sViewsWithIds.put(R.id.treesImg, 5);
        sViewsWithIds.put(R.id.catImg, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.pager, 8);
        sViewsWithIds.put(R.id.ad_loading_bar, 9);
        sViewsWithIds.put(R.id.watch_ad_btn, 10);
        sViewsWithIds.put(R.id.frame, 11);
    }
    private final ConstraintLayout mboundView0;
    private final ConstraintLayout mboundView1;

    public RewardFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RewardFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The stub view in slot 2 is wrapped with RewardItemBinding.bind only when it was mapped;
        // if it was absent, the superclass receives null for it.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (pl.weldevo.notepad.features.reward.presentation.view.PanoramicView) bindings[4]
            , (android.widget.FrameLayout) bindings[11]
            , (androidx.viewpager2.widget.ViewPager2) bindings[8]
            , bindings[2] != null ? RewardItemBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.TextView) bindings[7]
            , (ToolbarDefaultBinding) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.Button) bindings[10]
            );
        setContainedBinding(this.toolbar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The inner layout at slot 1 holds the include, so it is a mapped view too and has its tag
        // cleared like the root.
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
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
            // Reading and zeroing in one synchronized block means a concurrent invalidateAll
            // either lands before the snapshot and is handled now, or lands after it and leaves
            // 0x4 set for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.toolbar.setTitle(getRoot().getResources().getString(R.string.label_reward));
        }
        ViewDataBinding.executeBindingsOn(toolbar);
    }
    /**
     * Begins all ones, then the constructor's invalidateAll narrows it to 0x4, so the first
     * executeBindings sets the title.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
