/*
 * Binds the background picker screen. The constructor maps the inflated view tree into a nine-slot
 * array, gives each slot to the superclass fields, and marks everything dirty. Rebinding runs on a
 * long of dirty bits, and each read or write of it happens inside a synchronized block.
 * invalidateAll sets bit 0x2, and a whole-object change on the included toolbar sets bit 0x1.
 * executeBindings takes and clears the bits in one step before it applies them. The only value
 * written is the toolbar title, and every pass also rebinds the toolbar.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pl.weldevo.notepad.BR;
import pl.weldevo.notepad.R;

public class BackgroundPickerBinding extends FragmentBackgroundPickerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are nine slots, one for each index from 0 to 8 that the private constructor reads
        // back.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The header layout included under slot 1 is bound into slot 2, which the constructor
        // casts to TitleBindingBase.
        sIncludes.setIncludes(1, 
            new String[] {"dialog_bottom_header_basic"},
            new int[] {2},
            new int[] {R.layout.dialog_bottom_header_basic});
        // These views get fixed slots in the bindings array, for example colors_list goes to slot
        // 4 and is read back as bindings[4].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.colors_title, 3);
        sViewsWithIds.put(R.id.colors_list, 4);
        sViewsWithIds.put(R.id.pictures_title, 5);
        sViewsWithIds.put(R.id.pictures_list, 6);
        sViewsWithIds.put(R.id.loading_bar, 7);
        sViewsWithIds.put(R.id.ad_loading_bar, 8);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public BackgroundPickerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the whole array before the private constructor runs, so the casts
        // there rely on the slot numbers set up above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private BackgroundPickerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and field 0 is the toolbar that
        // onFieldChange matches.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[8]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (TitleBindingBase) bindings[2]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout.setTag(null);
        this.coordinatorLayout.setTag(null);
        // Registers the toolbar binding as a child, so it shares this binding's lifecycle and
        // rebinds.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Replaces the all-ones starting flags with bit 0x2 and schedules the first pass, which
        // sets the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a pending toolbar bit 0x1 is dropped and
                // only 0x2 remains.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, because clearing this binding's bits alone
        // would not rerun the toolbar's own bindings.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // With no bits of its own set, the pending state depends on the toolbar.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result = false;
        // Only local field 0, the toolbar, is observed, and any other id reports no change.
        switch (localFieldId) {
            case 0 :
                result = onChangeToolbar((TitleBindingBase) object, fieldId);
                return result;
        }
        return false;
    }
    private boolean onChangeToolbar(TitleBindingBase margin, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1. A change to a single property returns
        // false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
                return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x2 sets the title. With flags of 0x1 from a toolbar change, the title is
        // skipped and only the toolbar is rebound.
        if ((dirtyFlags & 0x2L) != 0) {

            this.toolbar.setText(getRoot().getResources().getString(R.string.label_note_background_picker));
        }
        // This runs on every pass, whatever the flags, so the toolbar's pending bindings are
        // always applied with this binding's.
        executeBindingsOn(toolbar);
    }
}
