/*
 * Abstract holder for the drawing screen's views, and the entry point that inflates
 * fragment_drawing. Its 34 public final fields are set once by the constructor, which
 * DrawingBindingImpl calls with views it finds in the inflated tree. Callers then reach the
 * drawing surface, brush sliders and tool buttons directly through these fields. Both inflate
 * overloads end in ViewDataBinding.inflateInternal, which picks the concrete class for the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;
import com.raed.drawingview.BrushView;
import com.raed.drawingview.DrawingView;

import pl.weldevo.notepad.R;

public abstract class FragmentDrawingBinding extends ViewDataBinding
{
    public final ImageView acceptButton;
    public final ImageView addPhotoButton;
    public final ImageView backButton;
    public final ConstraintLayout brushConfigLayout;
    public final View brushConfigBackground;
    /**
     * The thickness and transparency sliders are each paired with the TextView label passed just
     * after them.
     */
    public final Slider brushThicknessSlider;
    public final TextView brushThicknessLabel;
    public final Slider brushTransparencySlider;
    public final TextView brushTransparencyLabel;
    public final BrushView brushView;
    /**
     * DrawingBindingImpl leaves these six color items, like customColorItem, null when their view
     * is absent from the layout, so any of them can be null.
     */
    public final ColorLockBinding colorItem1;
    public final ColorLockBinding colorItem2;
    public final ColorLockBinding colorItem3;
    public final ColorLockBinding colorItem4;
    public final ColorLockBinding colorItem5;
    public final ColorLockBinding colorItem6;
    /**
     * This view is found through its binding tag rather than an id, and DrawingBindingImpl clears
     * the tag afterwards.
     */
    public final ConstraintLayout colorPalette;
    public final ColorLockBinding customColorItem;
    public final ImageView customColorPickButton;
    public final DrawingView drawing;
    public final ImageView openButton;
    /**
     * This is the layout's root view, the same view the binding uses as its root.
     */
    public final ConstraintLayout rootLayout;
    public final ImageView markerButton;
    public final ImageView menuButton;
    public final ImageView penButton;
    public final ImageView pencilButton;
    public final ImageView redoButton;
    public final ImageView rubberButton;
    public final ImageView sprayButton;
    public final TextView toolNameText;
    public final ConstraintLayout toolbarLayout;
    public final TextView toolbarLabel;
    public final LinearLayout toolsLayout;
    public final ImageView undoButton;

    /**
     * The argument order is the order DrawingBindingImpl fills from its slot array. Many
     * parameters share a type, so reordering them without changing that call would still compile
     * but would connect the wrong views.
     */
    protected FragmentDrawingBinding(Object object, View view, int localFieldCount, 
    final ImageView acceptButton, 
    final ImageView addPhotoButton, 
    final ImageView backButton, 
    final ConstraintLayout brushConfigLayout, 
    final View brushConfigBackground, 
    final Slider brushThicknessSlider, 
    final TextView brushThicknessLabel, 
    final Slider brushTransparencySlider, 
    final TextView brushTransparencyLabel, 
    final BrushView brushView, 
    final ColorLockBinding colorItem1, 
    final ColorLockBinding colorItem2, 
    final ColorLockBinding colorItem3, 
    final ColorLockBinding colorItem4, 
    final ColorLockBinding colorItem5, 
    final ColorLockBinding colorItem6, 
    final ConstraintLayout colorPalette, 
    final ColorLockBinding customColorItem, 
    final ImageView customColorPickButton, 
    final DrawingView drawing, 
    final ImageView openButton, 
    final ConstraintLayout rootLayout, 
    final ImageView markerButton, 
    final ImageView menuButton, 
    final ImageView penButton, 
    final ImageView pencilButton, 
    final ImageView redoButton, 
    final ImageView rubberButton, 
    final ImageView sprayButton, 
    final TextView toolNameText, 
    final ConstraintLayout toolbarLayout, 
    final TextView toolbarLabel, 
    final LinearLayout toolsLayout, 
    final ImageView undoButton)
    {
        // localFieldCount is the number of observed local fields; DrawingBindingImpl passes 0.
        super(object, view, localFieldCount);
        this.acceptButton = acceptButton;
        this.addPhotoButton = addPhotoButton;
        this.backButton = backButton;
        this.brushConfigLayout = brushConfigLayout;
        this.brushConfigBackground = brushConfigBackground;
        this.brushThicknessSlider = brushThicknessSlider;
        this.brushThicknessLabel = brushThicknessLabel;
        this.brushTransparencySlider = brushTransparencySlider;
        this.brushTransparencyLabel = brushTransparencyLabel;
        this.brushView = brushView;
        this.colorItem1 = colorItem1;
        this.colorItem2 = colorItem2;
        this.colorItem3 = colorItem3;
        this.colorItem4 = colorItem4;
        this.colorItem5 = colorItem5;
        this.colorItem6 = colorItem6;
        this.colorPalette = colorPalette;
        this.customColorItem = customColorItem;
        this.customColorPickButton = customColorPickButton;
        this.drawing = drawing;
        this.openButton = openButton;
        this.rootLayout = rootLayout;
        this.markerButton = markerButton;
        this.menuButton = menuButton;
        this.penButton = penButton;
        this.pencilButton = pencilButton;
        this.redoButton = redoButton;
        this.rubberButton = rubberButton;
        this.sprayButton = sprayButton;
        this.toolNameText = toolNameText;
        this.toolbarLayout = toolbarLayout;
        this.toolbarLabel = toolbarLabel;
        this.toolsLayout = toolsLayout;
        this.undoButton = undoButton;

    }

    public static FragmentDrawingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
    {
        // Uses the default binding component. attachToRoot decides whether the inflated view is
        // added to root.
        return inflate ( inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDrawingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, final Object component)
    {
        // The cast holds as long as the binding created for fragment_drawing extends this class.
        return  (FragmentDrawingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_drawing, root, attachToRoot, component);
    }

}
