/*
 * Binds a tab-and-pager layout to FragmentReminderManagerBinding's fields. The constructor maps
 * six slots, with the toolbar_with_menu include at slot 1 and the tab layout, pager and
 * empty-state text and image at 2 to 5, then registers the header binding as contained. A full
 * invalidation sets flag 0x4 and invalidates the header. executeBindings then sets the header
 * subtitle from a string resource and runs the header's pending bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import pl.weldevo.notepad.R;

public class FragmentTabsBindingImpl extends FragmentReminderManagerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The include belongs to the root (slot 0) and is placed in slot 1, which the constructor
        // casts to the header binding type.
        sIncludes.setIncludes(0,
            new String[] {"toolbar_with_menu"},
            new int[] {1},
            new int[] {R.layout.toolbar_with_menu});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
        sViewsWithIds.put(R.id.noContentTv, 4);
        sViewsWithIds.put(R.id.noContentImg, 5);
    }

    public FragmentTabsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentTabsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the other layouts here, the root ConstraintLayout itself is passed to the
        // superclass as its first view.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[5]
            , (TextView) bindings[4]
            , (TabLayout) bindings[2]
            , (CustomizeSubtitleBinding) bindings[1]
            , (ViewPager2) bindings[3]
            );
        // this.root is the superclass field holding slot 0, not the root parameter; its tag is
        // cleared before setRootTag stores this binding on the root view.
        this.root.setTag(null);
        setContainedBinding(this.headerBinding);
        setRootTag(root);
        invalidateAll();
    }

	/**
	 * Replaced with 0x4 by the constructor's invalidateAll.
	 */
	private long dirtyFlags = -1;

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
			dirtyFlags = 4;
		}
        headerBinding.invalidateAll();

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
            // Only a full invalidation sets the subtitle, so it is written once per invalidateAll,
            // not on every pass.
            this.headerBinding.setSubtitle(getRoot().getResources().getString(R.string.reminder_manager_title));
        }
        // Runs on every pass so that subtitle and other header changes reach the header's views.
        ViewDataBinding.executeBindingsOn(headerBinding);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
