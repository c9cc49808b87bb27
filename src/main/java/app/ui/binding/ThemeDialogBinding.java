/*
 * Binds a bottom dialog for choosing a light, dark or automatic appearance: an included header and
 * three included radio-button items inside a RadioGroup. There are no variables, so only
 * invalidateAll marks work: it sets the 0x20 bit, invalidates the four child bindings and requests
 * a rebind. executeBindings then writes four fixed resource strings into the children and runs
 * each child's pending bindings. hasPendingBindings is true while this binding or any child has
 * work.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pl.weldevo.notepad.R;

public class ThemeDialogBinding extends DialogBottomLightPickerBinding
{

    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(6);

    private static final SparseIntArray VIEWS_WITH_IDS;

    static
    {
        // Root view 0 holds the header include at slot 5. The RadioGroup at slot 1 holds the three
        // radio items at slots 2, 3 and 4, making six slots in all.
        INCLUDES.setIncludes(0, new String[]{"dialog_bottom_header_basic"}, new int[]{5}, new int[]{R.layout.dialog_bottom_header_basic});
        INCLUDES.setIncludes(1, new String[]{"item_radio_button", "item_radio_button", "item_radio_button"}, new int[]{2, 3, 4}, new int[]{R.layout.item_radio_button, R.layout.item_radio_button, R.layout.item_radio_button});
        // No view is found by id; every slot comes from a binding tag or an include.
        VIEWS_WITH_IDS = null;
    }

    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public ThemeDialogBinding(DataBindingComponent bindingComponent, View root)
    {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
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
        if ((dirtyFlags & 0x20L) != 0)
        {
            // Example: the constructor's invalidateAll leaves the flags at 0x20, and 0x20 & 0x20
            // is nonzero, so all four labels are set. A later pass with flags at 0 leaves them as
            // they are.
            this.defaultOption.setLabel(this.getRoot().getResources().getString(R.string.customize_auto));
            this.lightOption.setLabel(this.getRoot().getResources().getString(R.string.customize_light));
            this.headerLayout.setText(this.getRoot().getResources().getString(R.string.customize_light_mode));
            this.darkOption.setLabel(this.getRoot().getResources().getString(R.string.customize_dark));
        }

        // This runs after the labels are set, so the new text reaches the child views in the same
        // pass.
        ViewDataBinding.executeBindingsOn(this.darkOption);
        ViewDataBinding.executeBindingsOn(this.lightOption);
        ViewDataBinding.executeBindingsOn(this.defaultOption);
        ViewDataBinding.executeBindingsOn(this.headerLayout);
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
        if (this.darkOption.hasPendingBindings())
        {
            return true;
        }
        if (this.lightOption.hasPendingBindings())
        {
            return true;
        }
        if (this.defaultOption.hasPendingBindings())
        {
            return true;
        }
        if (this.headerLayout.hasPendingBindings())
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
            this.dirtyFlags = 0x20L;
        }

        this.darkOption.invalidateAll();
        this.lightOption.invalidateAll();
        this.defaultOption.invalidateAll();
        this.headerLayout.invalidateAll();
        this.requestRebind();
    }

    private ThemeDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Four local fields are registered, one per included binding. setContainedBinding below
        // lets each child route its rebind requests through this parent.
        super(bindingComponent, root, 4, (TextBindingBase2)bindings[4], (TextBindingBase2)bindings[3], (TitleBindingBase)bindings[5], (TextBindingBase2)bindings[2], (RadioGroup)bindings[1]);
        this.setContainedBinding(this.defaultOption);
        this.setContainedBinding(this.lightOption);
        this.setContainedBinding(this.headerLayout);
        this.setContainedBinding(this.darkOption);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.lightGroup.setTag(null);
        this.setRootTag(root);

        this.invalidateAll();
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
