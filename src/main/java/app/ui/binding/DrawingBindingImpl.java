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

/**
 * Concrete binding for fragment_drawing. The layout has no binding expressions, so this class only
 * maps views.
 */
public class DrawingBindingImpl extends FragmentDrawingBinding
{

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_WITH_IDS;

    static
    {
        // Slots 0 and 1 (root and colour palette) are found by binding tag; every other view is
        // found by id. The 34 slots given to mapBindings must cover the highest index here, 33.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.IdRes.color1, 2);
        VIEWS_WITH_IDS.put(R.IdRes.color2, 3);
        VIEWS_WITH_IDS.put(R.IdRes.color3, 4);
        VIEWS_WITH_IDS.put(R.IdRes.color4, 5);
        VIEWS_WITH_IDS.put(R.IdRes.color5, 6);
        VIEWS_WITH_IDS.put(R.IdRes.color6, 7);
        VIEWS_WITH_IDS.put(R.IdRes.customColor, 8);
        VIEWS_WITH_IDS.put(R.IdRes.toolbar, 9);
        VIEWS_WITH_IDS.put(R.IdRes.backBtn, 10);
        VIEWS_WITH_IDS.put(R.IdRes.toolbar_label, 11);
        VIEWS_WITH_IDS.put(R.IdRes.undoBtn, 12);
        VIEWS_WITH_IDS.put(R.IdRes.redoBtn, 13);
        VIEWS_WITH_IDS.put(R.IdRes.addPhotoBtn, 14);
        VIEWS_WITH_IDS.put(R.IdRes.tools, 15);
        VIEWS_WITH_IDS.put(R.IdRes.pencil, 16);
        VIEWS_WITH_IDS.put(R.IdRes.pen, 17);
        VIEWS_WITH_IDS.put(R.IdRes.marker, 18);
        VIEWS_WITH_IDS.put(R.IdRes.fopen, 19);
        VIEWS_WITH_IDS.put(R.IdRes.spray, 20);
        VIEWS_WITH_IDS.put(R.IdRes.rubber, 21);
        VIEWS_WITH_IDS.put(R.IdRes.menu, 22);
        VIEWS_WITH_IDS.put(R.IdRes.drawing, 23);
        VIEWS_WITH_IDS.put(R.IdRes.brushConfigBkg, 24);
        VIEWS_WITH_IDS.put(R.IdRes.brushConfig, 25);
        VIEWS_WITH_IDS.put(R.IdRes.toolName, 26);
        VIEWS_WITH_IDS.put(R.IdRes.acceptBtn, 27);
        VIEWS_WITH_IDS.put(R.IdRes.brushView, 28);
        VIEWS_WITH_IDS.put(R.IdRes.brushThicknessText, 29);
        VIEWS_WITH_IDS.put(R.IdRes.brushThickness, 30);
        VIEWS_WITH_IDS.put(R.IdRes.brushTransparencyText, 31);
        VIEWS_WITH_IDS.put(R.IdRes.brushTransparency, 32);
        VIEWS_WITH_IDS.put(R.IdRes.customColorPick, 33);
    }

    private long dirtyFlags = -1L;

    public DrawingBindingImpl(DataBindingComponent bindingComponent, View view)
    {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 34, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    protected void executeBindings()
    {
        // Nothing to set, but the flags must be cleared so hasPendingBindings turns false after a
        // pass.
        synchronized (this)
        {
            this.dirtyFlags = 0;
        }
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
            // A single bit is enough, since executeBindings only clears the flags.
            this.dirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    private DrawingBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings)
    {
        // Arguments must follow FragmentDrawingBinding's parameter order, not slot order. For
        // example, fopen at slot 19 feeds openButton and the toolbar at slot 9 feeds
        // toolbarLayout. Colour slots 2–8 are wrapped with ColorLockBinding.bind and stay null
        // when their view is missing.
        super(bindingComponent, view, 0, (ImageView)bindings[27], (ImageView)bindings[14], (ImageView)bindings[10], (ConstraintLayout)bindings[25], (View)bindings[24], (Slider)bindings[30], (TextView)bindings[29], (Slider)bindings[32], (TextView)bindings[31], (BrushView)bindings[28], bindings[2] != null ? ColorLockBinding.bind((View)bindings[2]) : null, bindings[3] != null ? ColorLockBinding.bind((View)bindings[3]) : null, bindings[4] != null ? ColorLockBinding.bind((View)bindings[4]) : null, bindings[5] != null ? ColorLockBinding.bind((View)bindings[5]) : null, bindings[6] != null ? ColorLockBinding.bind((View)bindings[6]) : null, bindings[7] != null ? ColorLockBinding.bind((View)bindings[7]) : null, (ConstraintLayout)bindings[1], bindings[8] != null ? ColorLockBinding.bind((View)bindings[8]) : null, (ImageView)bindings[33], (DrawingView)bindings[23], (ImageView)bindings[19], (ConstraintLayout)bindings[0], (ImageView)bindings[18], (ImageView)bindings[22], (ImageView)bindings[17], (ImageView)bindings[16], (ImageView)bindings[13], (ImageView)bindings[21], (ImageView)bindings[20], (TextView)bindings[26], (ConstraintLayout)bindings[9], (TextView)bindings[11], (LinearLayout)bindings[15], (ImageView)bindings[12]);
        // Clears the tags mapBindings used to find these untagged views.
        this.colorPalette.setTag(null);
        this.rootLayout.setTag(null);
        this.setRootTag(view);

        // Schedules the first pass.
        this.invalidateAll();
    }

}
