/*
 * Locates every view of a drawing screen and hands all 34 to the FragmentDrawingBinding
 * constructor: the drawing surface, brush controls, tool buttons, toolbar and seven color slots.
 * The layout has no variables or expressions, so the dirty-flag methods only track whether a
 * requested rebind has run. invalidateAll sets a bit and asks for a rebind, and executeBindings
 * just clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;
import com.raed.drawingview.BrushView;
import com.raed.drawingview.DrawingView;

import pl.weldevo.notepad.R;

public class DrawingBindingImpl extends FragmentDrawingBinding
{

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_WITH_IDS;

    static
    {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.color1, 2);
        // The ids cover slots 2 to 33. Slot 0 is the root and slot 1 is the color palette; both
        // are reached through binding tags.
        VIEWS_WITH_IDS.put(R.id.color2, 3);
        VIEWS_WITH_IDS.put(R.id.color3, 4);
        VIEWS_WITH_IDS.put(R.id.color4, 5);
        VIEWS_WITH_IDS.put(R.id.color5, 6);
        VIEWS_WITH_IDS.put(R.id.color6, 7);
        VIEWS_WITH_IDS.put(R.id.customColor, 8);
        VIEWS_WITH_IDS.put(R.id.toolbar, 9);
        VIEWS_WITH_IDS.put(R.id.backBtn, 10);
        VIEWS_WITH_IDS.put(R.id.toolbar_label, 11);
        VIEWS_WITH_IDS.put(R.id.undoBtn, 12);
        VIEWS_WITH_IDS.put(R.id.redoBtn, 13);
        VIEWS_WITH_IDS.put(R.id.addPhotoBtn, 14);
        VIEWS_WITH_IDS.put(R.id.tools, 15);
        VIEWS_WITH_IDS.put(R.id.pencil, 16);
        VIEWS_WITH_IDS.put(R.id.pen, 17);
        VIEWS_WITH_IDS.put(R.id.marker, 18);
        VIEWS_WITH_IDS.put(R.id.fopen, 19);
        VIEWS_WITH_IDS.put(R.id.spray, 20);
        VIEWS_WITH_IDS.put(R.id.rubber, 21);
        VIEWS_WITH_IDS.put(R.id.menu, 22);
        VIEWS_WITH_IDS.put(R.id.drawing, 23);
        VIEWS_WITH_IDS.put(R.id.brushConfigBkg, 24);
        VIEWS_WITH_IDS.put(R.id.brushConfig, 25);
        VIEWS_WITH_IDS.put(R.id.toolName, 26);
        VIEWS_WITH_IDS.put(R.id.acceptBtn, 27);
        VIEWS_WITH_IDS.put(R.id.brushView, 28);
        VIEWS_WITH_IDS.put(R.id.brushThicknessText, 29);
        VIEWS_WITH_IDS.put(R.id.brushThickness, 30);
        VIEWS_WITH_IDS.put(R.id.brushTransparencyText, 31);
        VIEWS_WITH_IDS.put(R.id.brushTransparency, 32);
        VIEWS_WITH_IDS.put(R.id.customColorPick, 33);
    }

    /**
     * Every bit is set until the constructor's invalidateAll stores 0x1.
     */
    private long dirtyFlags = -1L;

    public DrawingBindingImpl(DataBindingComponent bindingComponent, View view)
    {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 34, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    protected void executeBindings()
    {
        synchronized (this)
        {
            // Nothing is bound here. Clearing the flags is what lets hasPendingBindings turn false
            // once the requested rebind has run.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)
    {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // There are no observable fields, since zero local fields are registered in the
        // constructor.
        return false;
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // This replaces the flags rather than adding to them; any nonzero value means a rebind
            // is due.
            this.dirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    private DrawingBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings)
    {
        // Each of the 34 slots fills exactly one constructor argument, in the base class's order
        // rather than slot order; for example, slot 27 becomes acceptButton and slot 0 becomes
        // rootLayout. The seven color slots (2 to 8) are wrapped with ColorLockBinding.bind only
        // when present, so an absent view gives a null field instead of a bind call.
        super(bindingComponent, view, 0, (ImageView)bindings[27], (ImageView)bindings[14], (ImageView)bindings[10], (ConstraintLayout)bindings[25], (View)bindings[24], (Slider)bindings[30], (TextView)bindings[29], (Slider)bindings[32], (TextView)bindings[31], (BrushView)bindings[28], bindings[2] != null ? ColorLockBinding.bind((View)bindings[2]) : null, bindings[3] != null ? ColorLockBinding.bind((View)bindings[3]) : null, bindings[4] != null ? ColorLockBinding.bind((View)bindings[4]) : null, bindings[5] != null ? ColorLockBinding.bind((View)bindings[5]) : null, bindings[6] != null ? ColorLockBinding.bind((View)bindings[6]) : null, bindings[7] != null ? ColorLockBinding.bind((View)bindings[7]) : null, (ConstraintLayout)bindings[1], bindings[8] != null ? ColorLockBinding.bind((View)bindings[8]) : null, (ImageView)bindings[33], (DrawingView)bindings[23], (ImageView)bindings[19], (ConstraintLayout)bindings[0], (ImageView)bindings[18], (ImageView)bindings[22], (ImageView)bindings[17], (ImageView)bindings[16], (ImageView)bindings[13], (ImageView)bindings[21], (ImageView)bindings[20], (TextView)bindings[26], (ConstraintLayout)bindings[9], (TextView)bindings[11], (LinearLayout)bindings[15], (ImageView)bindings[12]);
        this.colorPalette.setTag(null);
        // Clearing these tags keeps the two tag-found views from being treated as targets again;
        // setRootTag registers this binding on the root.
        this.rootLayout.setTag(null);
        this.setRootTag(view);

        this.invalidateAll();
    }

}
