/*
 * Data-bound picker view with no variables. mapBindings fills nine slots, and the private
 * constructor casts them into the base class fields, wrapping the two tab views in
 * PickerListBinding. Dirty state is a single flag: invalidateAll sets it to 1 and executeBindings
 * clears it without writing anything to the views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pl.weldevo.notepad.R;

public class StickerEmojiPickerBinding extends StickerEmojiPickerBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        // No included layouts. The table below maps ids to slots 2 to 8, while slots 0 and 1 hold
        // the coordinator and picker layout.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.stickerBtn, 2);
        StickerEmojiPickerBinding.sViewsWithIds.put(R.id.emojiBtn, 3);
        StickerEmojiPickerBinding.sViewsWithIds.put(R.id.acceptBtn, 4);
        StickerEmojiPickerBinding.sViewsWithIds.put(R.id.stickerList, 5);
        StickerEmojiPickerBinding.sViewsWithIds.put(R.id.emojiList, 6);
        StickerEmojiPickerBinding.sViewsWithIds.put(R.id.loading_bar, 7);
        StickerEmojiPickerBinding.sViewsWithIds.put(R.id.ad_loading_bar, 8);
    }

    public StickerEmojiPickerBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, StickerEmojiPickerBinding.sIncludes, StickerEmojiPickerBinding.sViewsWithIds));
    }

    private StickerEmojiPickerBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slots 2 and 3 hold the sticker and emoji buttons. Each is bound as a PickerListBinding
        // only when present, so stickerPicker or emojiPicker is null if its view is missing from
        // the layout.
        super(bindingComponent, root, 0, (ImageView)bindings[4], (ProgressBar)bindings[8], (CoordinatorLayout)bindings[0], (ConstraintLayout)bindings[1], (bindings[3] != null) ? PickerListBinding.bind((View)bindings[3]) : null, (RecyclerView)bindings[6], (ProgressBar)bindings[7], (bindings[2] != null) ? PickerListBinding.bind((View)bindings[2]) : null, (RecyclerView)bindings[5]);
        this.mDirtyFlags = -1L;
        // Clears the tags of the two views found in slots 0 and 1 once mapping is done.
        this.coordinator.setTag(null);
        this.pickerLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag, because no view in this layout depends on bound values.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until the first executeBindings pass, and again after
            // each invalidateAll.
            return this.mDirtyFlags != 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no change is ever
        // handled.
        return false;
    }
}
