/*
 * Concrete binding for the layout picker sheet. The static tables tell mapBindings where each view
 * goes in an 8-slot array. The constructor casts those slots into the parent's fields.
 * invalidateAll then marks the one dirty bit that executeBindings reads to put a fixed string
 * resource into the included header. Pending work in the header counts as pending work here too.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pl.weldevo.notepad.R;

public class DialogBottomLayoutPickerBindingImpl extends DialogBottomLayoutPickerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root ConstraintLayout; the included header layout sits under it and its
        // binding lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"dialog_bottom_header_basic"}, new int[] {1}, new int[] {R.layout.dialog_bottom_header_basic});
        // Views found by id fill slots 2 to 7, and the constructor must read the same slot
        // numbers, e.g. slot 5 is listImg.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tailImg, 2);
        sViewsWithIds.put(R.id.tileSelector, 3);
        sViewsWithIds.put(R.id.tileText, 4);
        sViewsWithIds.put(R.id.listImg, 5);
        sViewsWithIds.put(R.id.listText, 6);
        sViewsWithIds.put(R.id.listSelector, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DialogBottomLayoutPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogBottomLayoutPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 5 (listImg) is the second view argument
        // and slot 2 (tailImg) the fifth.
        super(bindingComponent, root, 1
            , (TitleBindingBase) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Registers header as a child of this binding, so the header's rebind requests go through
        // this one.
        setContainedBinding(this.header);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit this class tests. Right after this call, executeBindings
                // sees 0x4 & 0x4 != 0 and sets the header text; a later pass with flags 0 skips
                // that step.
                mDirtyFlags = 0x4L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a bit set during this pass waits for the next
        // pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String headerText = null;
        if ((dirtyFlags & 0x4L) != 0) {
        headerText = getRoot().getResources().getString(R.string.customize_notes_layout);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.header.setText(headerText);
        }
        // Runs even when no bit was set, so the header's own pending changes are still flushed.
        ViewDataBinding.executeBindingsOn(header);
    }
    // Bits of the bindings still to be executed; all bits start dirty.
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
