/*
 * Data-binding implementation for the reward-earned dialog layout. It maps ten child ids to fixed
 * slots, lets the data binding runtime collect those views from the root, and passes them typed to
 * the RewardEarnedDialogBinding parent. No variables are accepted, so setVariable and
 * onFieldChange return false and executeBindings only clears the dirty flags that invalidateAll
 * sets.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pl.weldevo.notepad.R;

public class RewardBinding extends RewardEarnedDialogBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Slot numbers index the array returned by mapBindings, and slot 0 holds the root, which is
     * why 11 slots are requested. For example, collectBtn lands in bindings[10] and reaches the
     * parent as its first TextView argument.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.subtitle, 3);
        sViewsWithIds.put(R.id.reward, 4);
        sViewsWithIds.put(R.id.rewarded_item1, 5);
        sViewsWithIds.put(R.id.rewarded_item2, 6);
        sViewsWithIds.put(R.id.rewarded_item3, 7);
        sViewsWithIds.put(R.id.rewarded_item4, 8);
        sViewsWithIds.put(R.id.rewarded_item5, 9);
        sViewsWithIds.put(R.id.collectBtn, 10);
    }
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    /**
     * A non-zero value means a rebind is pending. The constructor's invalidateAll replaces the
     * initial -1 with 2, and executeBindings resets it to 0, so hasPendingBindings stays true
     * until the first execution.
     */
    private long dirtyFlags = -1L;
    public RewardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RewardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The background slot is wrapped in RewardEarnedIncludeBinding when present and passed as
        // null otherwise. Every other slot is cast straight to its view type, so a view of a
        // different class in the layout fails here with ClassCastException.
        super(bindingComponent, root, 0
                , bindings[1] != null ? RewardEarnedIncludeBinding.bind((View) bindings[1]) : null
                , (android.widget.TextView) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared before setRootTag associates the root view with this binding.
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The flags are read and written only under this object's monitor, so hasPendingBindings
        // and invalidateAll see a consistent value.
        synchronized (this) {
            dirtyFlags = 0;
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
            dirtyFlags = 2;
        }
        // Once the flags are marked, requestRebind asks the data binding runtime to run
        // executeBindings.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
