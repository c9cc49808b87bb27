/*
 * Wires the theme-picker dialog layout to its bindings. The constructor maps the root, five color
 * item views and the included header into a 7-slot array, wraps each color view with
 * ColorLockItemBinding.bind, and registers the header as a contained binding. A full invalidation
 * sets flag 0x4 and also invalidates the header. executeBindings then sets the header's text from
 * a string resource and runs the header's own pending bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pl.weldevo.notepad.R;

public class DialogBottomAppThemePickerBindingImpl extends DialogBottomAppThemePickerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The include belongs to the root (slot 0), and its binding is placed in slot 6, which the
        // constructor casts to the header type.
        sIncludes.setIncludes(0, 
            new String[] {"dialog_bottom_header_basic"},
            new int[] {6},
            new int[] {R.layout.dialog_bottom_header_basic});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.color1, 1);
        sViewsWithIds.put(R.id.color2, 2);
        sViewsWithIds.put(R.id.color3, 3);
        sViewsWithIds.put(R.id.color4, 4);
        sViewsWithIds.put(R.id.color5, 5);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public DialogBottomAppThemePickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogBottomAppThemePickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A color slot that mapBindings left null becomes a null field instead of a bind call on
        // null.
        super(bindingComponent, root, 1
            , (bindings[1] != null) ? ColorLockItemBinding.bind((View) bindings[1]) : null
            , (bindings[2] != null) ? ColorLockItemBinding.bind((View) bindings[2]) : null
            , (bindings[3] != null) ? ColorLockItemBinding.bind((View) bindings[3]) : null
            , (bindings[4] != null) ? ColorLockItemBinding.bind((View) bindings[4]) : null
            , (bindings[5] != null) ? ColorLockItemBinding.bind((View) bindings[5]) : null
            , (TitleBindingBase) bindings[6]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.header);
        setRootTag(root);
        invalidateAll();
    }

	/**
	 * Overwritten with 0x4 by the constructor's invalidateAll.
	 */
	private long dirtyFlags = -1;

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts too, since executeBindings is what drives the header.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
			dirtyFlags = 4;
		}
        // The header is invalidated as well, so its own bindings rerun with the new text.
        header.invalidateAll();

        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The 0x4 flag is set by a full invalidation
        if ((dirtyFlags & 0x4L) != 0) {
            this.header.setText(getRoot().getResources().getString(R.string.customize_theme));
        }
        // Runs after the text is set, so the header shows it in this same pass.
        ViewDataBinding.executeBindingsOn(header);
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
