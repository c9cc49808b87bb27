/*
 * Binds a color item layout to one value, the name string, which is shown in the label. setName
 * stores the name, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings later takes and clears the flags under the object lock and writes the name into
 * the label when either bit is set. setVariable accepts no variable, so setName is the only way
 * in.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import pl.weldevo.notepad.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ColorItemBindingImpl extends ColorItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; slot 0 is the root, and slot 1, the label,
        // has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.colorFrame, 2);
        sViewsWithIds.put(R.id.color, 3);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public ColorItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-slot array (root, name label, frame, swatch), and the private
        // constructor reads the views back by those indexes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ColorItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ShapeableImageView) bindings[3]
            , (FrameLayout) bindings[2]
            , (TextView) bindings[1]
            );
        this.colorName.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first bind, which writes the current name; the name stays null until
        // setName runs.
        invalidateAll();
    }

	/**
	 * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2 before any
	 * binding runs.
	 */
	private long dirtyFlags = -1;

    @Override
    public void setName(@Nullable String Name) {
        this.name = Name;
        synchronized(this) {
            // OR keeps any 0x2 bit already pending, so one pass handles both the invalidation and
            // the name change.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
			dirtyFlags = 2;
		}

        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing the flags under the lock means a setName during this pass sets a
        // fresh bit and requests another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String name = this.name;
        // Rebind on a name change (0x1) or a full invalidation (0x2)
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.colorName, name);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Always false, so no variable can be set by id here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
