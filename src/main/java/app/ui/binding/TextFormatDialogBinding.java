/*
 * Binds the text format dialog layout into the ItemTextModsBinding fields. It uses fourteen slots,
 * and the dialog_bottom_header_basic include in slot 1 is exposed as toolbar, a TitleBindingBase.
 * The constructor maps the views, links that header as contained and invalidates. executeBindings
 * clears the dirty word under a lock, sets the header text to the text_format_title string when
 * bit 0x4 is set, and then flushes the header's pending bindings. Nothing else is bound: variables
 * are rejected and no fields are observed.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pl.weldevo.notepad.R;

public class TextFormatDialogBinding extends ItemTextModsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root that hosts the header include at slot 1; slots 2 through 13 come from
        // the id table below, in the order listed.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(
            0, new String[] {"dialog_bottom_header_basic"}, new int[] {1}, new int[] {R.layout.dialog_bottom_header_basic});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fallbackEditText, 2);
        sViewsWithIds.put(R.id.text1, 3);
        sViewsWithIds.put(R.id.top_bar, 4);
        sViewsWithIds.put(R.id.bold_text_btn, 5);
        sViewsWithIds.put(R.id.italic_text_btn, 6);
        sViewsWithIds.put(R.id.underline_text_btn, 7);
        sViewsWithIds.put(R.id.color_text_btn, 8);
        sViewsWithIds.put(R.id.background_color_text_btn, 9);
        sViewsWithIds.put(R.id.points_btn, 10);
        sViewsWithIds.put(R.id.bullets_btn, 11);
        sViewsWithIds.put(R.id.text2, 12);
        sViewsWithIds.put(R.id.fontsRecycler, 13);
    }
    private final ConstraintLayout mboundView0;

    public TextFormatDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private TextFormatDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order, so each slot number
        // must match the field it fills; for example, slot 9, background_color_text_btn, comes
        // first.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (pl.weldevo.notepad.features.addEditNote.editor.presentation.view.ExtendedEditText) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (TitleBindingBase) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[7]
            );
        setContainedBinding(this.toolbar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.dirtyFlags = 0x4L;
        }
        // Invalidating the header as well makes its own state rebind together with this binding's
        // title.
        toolbar.invalidateAll();
          requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field change ever triggers a rebind here.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header alone is enough to report true, even after this binding's own
        // flags are cleared.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.toolbar.setText(getRoot().getResources().getString(R.string.text_format_title));
        }
        ViewDataBinding.executeBindingsOn(toolbar);
    }
    /**
     * All bits are set at construction and then narrowed to 0x4 by invalidateAll in the
     * constructor, so the first executeBindings sets the title.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;
}
