/*
 * Concrete binding for the customization screen; it gives the seven included rows their labels.
 * mapBindings fills a 12-slot array from the static tables. The constructor casts the slots into
 * the parent's fields and registers every row as a contained binding, and invalidateAll sets a
 * single dirty bit. On the next pass, executeBindings reads seven string resources and hands each
 * to its row through that row's setter. It then flushes every row's own pending bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pl.weldevo.notepad.R;

public class FragmentCustomizeBindingImpl extends FragmentCustomizationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root ConstraintLayout and slot 1 is the LinearLayout that holds the
        // included rows.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Includes under slot 1 land in slots 2 to 8 in this order: 2 and 3 are action rows, 4 is
        // the subtitle, 5 and 7 are setting rows, and 6 and 8 are color rows. The constructor must
        // read them with matching types.
        sIncludes.setIncludes(1, new String[] {"item_customize_action", "item_customize_action", "item_customize_subtitle", "item_customize_setting", "item_customize_color", "item_customize_setting", "item_customize_color"}, new int[] {2, 3, 4, 5, 6, 7, 8}, new int[] {R.layout.item_customize_action, R.layout.item_customize_action, R.layout.item_customize_subtitle, R.layout.item_customize_setting, R.layout.item_customize_color, R.layout.item_customize_setting, R.layout.item_customize_color});
        // Views found by id take the last slots: 9 is the back button, 10 the toolbar title and 11
        // the progress bar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backBtn, 9);
        sViewsWithIds.put(R.id.title_toolbar, 10);
        sViewsWithIds.put(R.id.ad_loading_bar, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout itemsLayout;

    public FragmentCustomizeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentCustomizeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked mapping: slot 2 becomes customizeSelrenix and slot 3 customizeWidget, both from
        // item_customize_action. Slot 5 becomes customizeLightMode and slot 7
        // customizeNotesLayout. Slot 6 becomes customizeTheme and slot 8 customizeNotesColor.
        super(bindingComponent, root, 7
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (ChevronBaseBinding) bindings[2]
            , (TwoLineTextBinding) bindings[5]
            , (ColorItemBinding) bindings[8]
            , (TwoLineTextBinding) bindings[7]
            , (TextBindingBase) bindings[4]
            , (ColorItemBinding) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (ChevronBaseBinding) bindings[3]
            );
        // Every included row is registered as contained, so its rebind requests go through this
        // binding.
        setContainedBinding(this.customizeSelrenix);
        setContainedBinding(this.customizeLightMode);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags left on the two container views after mapping.
        this.rootLayout.setTag(null);
        this.itemsLayout = (android.widget.LinearLayout) bindings[1];
        this.itemsLayout.setTag(null);
        setContainedBinding(this.customizeNotesColor);
        setContainedBinding(this.customizeNotesLayout);
        setContainedBinding(this.customizeClickToChange);
        setContainedBinding(this.customizeTheme);
        setContainedBinding(this.customizeWidget);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is the only bit this class reads. It covers all seven label texts, so any
                // invalidation reloads them together.
                mDirtyFlags = 0x200L;
        }
        customizeSelrenix.invalidateAll();
        customizeWidget.invalidateAll();
        customizeClickToChange.invalidateAll();
        customizeLightMode.invalidateAll();
        customizeTheme.invalidateAll();
        customizeNotesLayout.invalidateAll();
        customizeNotesColor.invalidateAll();
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks the rows in the same order as invalidateAll and stops at the first one with
        // pending work.
        if (customizeSelrenix.hasPendingBindings()) {
            return true;
        }
        if (customizeWidget.hasPendingBindings()) {
            return true;
        }
        if (customizeClickToChange.hasPendingBindings()) {
            return true;
        }
        if (customizeLightMode.hasPendingBindings()) {
            return true;
        }
        if (customizeTheme.hasPendingBindings()) {
            return true;
        }
        if (customizeNotesLayout.hasPendingBindings()) {
            return true;
        }
        if (customizeNotesColor.hasPendingBindings()) {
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
        java.lang.String lightModeTitle = null;
        java.lang.String widgetText = null;
        java.lang.String selrenixText = null;
        java.lang.String clickToChangeText = null;
        java.lang.String notesLayoutTitle = null;
        java.lang.String themeName = null;
        java.lang.String notesColorName = null;

        // Resources are read only on a pass where 0x200 was set. Otherwise the locals stay null,
        // the next block is skipped and the rows keep their old text.
        if ((dirtyFlags & 0x200L) != 0) {
        lightModeTitle = getRoot().getResources().getString(R.string.customize_light_mode);
        widgetText = getRoot().getResources().getString(R.string.customize_widget);
        selrenixText = getRoot().getResources().getString(R.string.customize_selrenix);
        clickToChangeText = getRoot().getResources().getString(R.string.customize_click_to_change);
        notesLayoutTitle = getRoot().getResources().getString(R.string.customize_notes_layout);
        themeName = getRoot().getResources().getString(R.string.customize_theme);
        notesColorName = getRoot().getResources().getString(R.string.customize_notes_color);
        }
        if ((dirtyFlags & 0x200L) != 0) {

            // ColorItemBinding rows take setName, TwoLineTextBinding rows take setTitle and the
            // rest take setText; e.g. customizeTheme receives the customize_theme string.
            this.customizeSelrenix.setText(selrenixText);
            this.customizeLightMode.setTitle(lightModeTitle);
            this.customizeNotesColor.setName(notesColorName);
            this.customizeNotesLayout.setTitle(notesLayoutTitle);
            this.customizeClickToChange.setText(clickToChangeText);
            this.customizeTheme.setName(themeName);
            this.customizeWidget.setText(widgetText);
        }
        // Runs whatever each row has pending, even on passes where no bit of this binding was set.
        ViewDataBinding.executeBindingsOn(this.customizeSelrenix);
        ViewDataBinding.executeBindingsOn(this.customizeWidget);
        ViewDataBinding.executeBindingsOn(this.customizeClickToChange);
        ViewDataBinding.executeBindingsOn(this.customizeLightMode);
        ViewDataBinding.executeBindingsOn(this.customizeTheme);
        ViewDataBinding.executeBindingsOn(this.customizeNotesLayout);
        ViewDataBinding.executeBindingsOn(this.customizeNotesColor);
    }
    // Bits of the bindings still to be executed; all bits start dirty.
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Accepts no variable id, so a caller always gets false and nothing changes.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
