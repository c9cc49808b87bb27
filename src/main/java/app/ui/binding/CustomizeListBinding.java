/*
 * Binds a screen built from three included layouts (a toolbar, a switch item and a subtitle item)
 * plus a RecyclerView found by id. invalidateAll marks its own 0x10 bit and invalidates the three
 * children. executeBindings then pushes three fixed resource strings into the children and runs
 * each child's pending bindings. There are no variables, so only invalidateAll causes the labels
 * to be set. hasPendingBindings reports work if this binding or any child has some.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pl.weldevo.notepad.R;

public class CustomizeListBinding extends FragmentWidgetBinding
{

    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(5);

    private static final SparseIntArray VIEWS_WITH_IDS;

    static
    {
        // Inside root view 0, the three includes fill slots 1, 2 and 3, and the RecyclerView takes
        // slot 4, making five slots in all.
        INCLUDES.setIncludes(0, new String[]{"toolbar_default", "item_customize_switch", "item_customize_subtitle"}, new int[]{1, 2, 3}, new int[]{R.layout.toolbar_default, R.layout.item_customize_switch, R.layout.item_customize_subtitle});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.recyclerView, 4);
    }

    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public CustomizeListBinding(DataBindingComponent bindingComponent, View root)
    {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        synchronized (this)
        {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // the fixed labels are bound only after a full invalidation
        if ((dirtyFlags & 0x10L) != 0)
        {
            // Example: after the constructor's invalidateAll the flags are 0x10, so 0x10 & 0x10 is
            // nonzero and the three strings are set. A later pass with flags at 0 skips them.
            this.settingValue.setValue(this.getRoot().getResources().getString(R.string.customize_selrenix_show));
            this.colorList.setText(this.getRoot().getResources().getString(R.string.customize_selrenix_pick));
            this.toolbar.setTitle(this.getRoot().getResources().getString(R.string.customize_widget));
        }

        // The children run on every pass, after their values are set above, so the new labels
        // reach their views in the same pass.
        ViewDataBinding.executeBindingsOn(this.toolbar);
        ViewDataBinding.executeBindingsOn(this.settingValue);
        ViewDataBinding.executeBindingsOn(this.colorList);
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (this.dirtyFlags != 0)
            {
                return true;
            }
        }
        // The children are asked outside the lock, since only this object's own flags need it.
        if (this.toolbar.hasPendingBindings())
        {
            return true;
        }
        if (this.settingValue.hasPendingBindings())
        {
            return true;
        }
        if (this.colorList.hasPendingBindings())
        {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            this.dirtyFlags = 0x10L;
        }

        this.toolbar.invalidateAll();
        this.settingValue.invalidateAll();
        this.colorList.invalidateAll();
        this.requestRebind();
    }

    private CustomizeListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        super(bindingComponent, root, 3, (SettingValueBinding)bindings[2], (RecyclerView)bindings[4], (TextBindingBase)bindings[3], (ToolbarDefaultBinding)bindings[1]);
        // setContainedBinding makes each child route its rebind requests through this parent.
        this.setContainedBinding(this.settingValue);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setContainedBinding(this.colorList);
        this.setContainedBinding(this.toolbar);
        this.setRootTag(root);

        this.invalidateAll();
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
