/*
 * Binds a full tags dialog layout whose header is an included dialog_bottom_header_basic layout
 * with its own binding. The constructor maps six views and hands the coordinator root, header,
 * edit text and flexbox to the superclass. It also binds an optional EditTextBinding from slot 2
 * if that view exists. Each pass sets the header text to label_tags when bit 0x2 is set and then
 * runs the header's bindings. The EditTextBinding is not referenced again in this class, so it is
 * neither invalidated nor executed here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pl.weldevo.notepad.R;

public class TagsDialogFullBinding extends BottomTagsDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 6 slots; the header binding is at slot 3 and the optional edit-text include at slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"dialog_bottom_header_basic"},
            new int[] {3},
            new int[] {R.layout.dialog_bottom_header_basic});
        sViewsWithIds = new SparseIntArray();
        // The edit text goes to slot 5 and the flexbox to slot 4 by id.
        sViewsWithIds.put(R.id.tagEdit, 5);
        sViewsWithIds.put(R.id.tagsView, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @Nullable
    private final EditTextBinding mboundView2;

    public TagsDialogFullBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TagsDialogFullBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (TitleBindingBase) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (com.google.android.flexbox.FlexboxLayout) bindings[4]
            );
        this.coordinatorLayout.setTag(null);
        // Links the header binding to this one as its container.
        setContainedBinding(this.headerLayout);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // If slot 2 is empty, the field stays null; otherwise that view is wrapped with
        // EditTextBinding.bind.
        this.mboundView2 = (Object) bindings[2] != null ? EditTextBinding.bind((android.view.View) bindings[2]) : null;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, which selects the header-text step in executeBindings.
                mDirtyFlags = 0x2L;
        }
        // The header is invalidated too, so it rebinds on the same pass.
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
        // Runs on every pass, so the header's own changes are applied even when this binding's
        // flags are clear.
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
