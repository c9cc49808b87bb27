/*
 * Binds a tags dialog layout whose header is an included dialog_bottom_header_basic layout with
 * its own binding. The constructor maps five views and hands the coordinator root, header binding,
 * edit text and flexbox to the superclass. It then links the header as a contained binding and
 * starts a full pass. A pass sets the header text to the label_tags string when bit 0x2 is set,
 * then runs the header's own bindings. Invalidation and the pending check both reach into the
 * header, so the two refresh together.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pl.weldevo.notepad.R;

public class TagsDialogBinding extends BottomTagsDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 5 slots: root, inner layout, header binding, flexbox and edit text.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The include sits inside the view in slot 1, and its binding is stored in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"dialog_bottom_header_basic"},
            new int[] {2},
            new int[] {R.layout.dialog_bottom_header_basic});
        sViewsWithIds = new SparseIntArray();
        // The edit text goes to slot 4 and the flexbox to slot 3 by id.
        sViewsWithIds.put(R.id.tagEdit, 4);
        sViewsWithIds.put(R.id.tagsView, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public TagsDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TagsDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (TitleBindingBase) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (com.google.android.flexbox.FlexboxLayout) bindings[3]
            );
        this.coordinatorLayout.setTag(null);
        // Links the header binding to this one as its container.
        setContainedBinding(this.headerLayout);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Invalidates this binding and the header, so both rebind on the next pass.
                mDirtyFlags = 0x2L;
        }
        headerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here, even when this binding's flags are
        // zero.
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {

            // The string is resolved from the root's resources on each pass that has bit 0x2 set.
            headerLayout.setText(getRoot().getResources().getString(R.string.label_tags));
        }
        // Runs on every pass, not only when bit 0x2 is set, so header changes are applied even
        // when this binding has nothing to do.
        executeBindingsOn(headerLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this always reports no change.
        return false;
    }
}
