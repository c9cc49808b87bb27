/*
 * Connects the backup screen layout to its binding fields. The constructor maps 22 slots: the root
 * at 0, the included toolbar at 1, and twenty views with ids at 2 to 21. It passes all but the
 * root to the superclass in that class's parameter order and registers the toolbar as a contained
 * binding. The only bound value is the toolbar title, set from a string resource when the
 * full-invalidation flag 0x4 is present. Each executeBindings pass then runs the toolbar's own
 * bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentBackupBindingImpl extends FragmentBackupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 22 must match the count given to mapBindings; only the root has an include, and
        // its binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_default"},
            new int[] {1},
            new int[] {pl.weldevo.notepad.R.layout.toolbar_default});
        // Each id maps to its slot index. The superclass call below picks views from these slots
        // out of slot order, so adding a view means updating both this table and that call.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(pl.weldevo.notepad.R.id.network_info, 2);
        sViewsWithIds.put(pl.weldevo.notepad.R.id.sign_in_btn, 3);
        sViewsWithIds.put(pl.weldevo.notepad.R.id.log_out_btn, 4);
        sViewsWithIds.put(pl.weldevo.notepad.R.id.drive_backup_btn, 5);
        sViewsWithIds.put(pl.weldevo.notepad.R.id.line01, 6);
        sViewsWithIds.put(pl.weldevo.notepad.R.id.drive_backup_timeTxt, 7);
        sViewsWithIds.put(pl.weldevo.notepad.R.id.drive_download_btn, 8);
        sViewsWithIds.put(pl.weldevo.notepad.R.id.auto_synchronize_btn, 9);
        sViewsWithIds.put(pl.weldevo.notepad.R.id.auto_synchronize_text1, 10);
        sViewsWithIds.put(pl.weldevo.notepad.R.id.auto_synchronize_text2, 11);
        sViewsWithIds.put(pl.weldevo.notepad.R.id.auto_synchronize_switch, 12);
        sViewsWithIds.put(pl.weldevo.notepad.R.id.export_title, 13);
        sViewsWithIds.put(pl.weldevo.notepad.R.id.export_btn, 14);
        sViewsWithIds.put(pl.weldevo.notepad.R.id.import_btn, 15);
        sViewsWithIds.put(pl.weldevo.notepad.R.id.export_settings_title, 16);
        sViewsWithIds.put(pl.weldevo.notepad.R.id.export_audio_switch, 17);
        sViewsWithIds.put(pl.weldevo.notepad.R.id.export_graphic_switch, 18);
        sViewsWithIds.put(pl.weldevo.notepad.R.id.data_title, 19);
        sViewsWithIds.put(pl.weldevo.notepad.R.id.deleteDataBtn, 20);
        sViewsWithIds.put(pl.weldevo.notepad.R.id.loading_bg, 21);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public FragmentBackupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentBackupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count. The view arguments follow the superclass parameter
        // order; for example, the first comes from slot 9, auto_synchronize_btn.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[9]
            , (SwitchCompat) bindings[12]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (ConstraintLayout) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (SwitchCompat) bindings[17]
            , (TextView) bindings[14]
            , (SwitchCompat) bindings[18]
            , (TextView) bindings[16]
            , (TextView) bindings[13]
            , (TextView) bindings[15]
            , (TextView) bindings[6]
            , (FrameLayout) bindings[21]
            , (FrameLayout) bindings[4]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[3]
            , (ToolbarDefaultBinding) bindings[1]
            );
        // The root layout is kept here instead of being passed up, and its tag is cleared before
        // setRootTag stores this binding on the root view.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.includeToolbar);
        setRootTag(root);
        invalidateAll();
    }

	/**
	 * Starts with all bits set until the constructor's invalidateAll replaces it with 0x4.
	 */
	private long dirtyFlags = -1;

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A toolbar with pending work makes this binding pending too.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
			dirtyFlags = 4;
		}
        // Invalidating the toolbar too makes its next pass bind the title set here.
        includeToolbar.invalidateAll();

        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared together under the lock, so a request arriving mid-pass is
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The 0x4 flag is set by a full invalidation
        if ((dirtyFlags & 0x4L) != 0) {
            this.includeToolbar.setTitle(getRoot().getResources().getString(pl.weldevo.notepad.R.string.menu_backup_short));
        }
        // Called on every pass, even without flag 0x4, so toolbar changes made elsewhere still get
        // bound.
        ViewDataBinding.executeBindingsOn(includeToolbar);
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
