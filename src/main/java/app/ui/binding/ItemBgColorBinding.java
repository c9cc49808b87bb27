/*
 * View binding for a background-color item: a shaped color swatch, a lock image and a selection
 * marker inside a ConstraintLayout root. bind looks up the three children in turn and throws as
 * soon as one is missing. inflate creates the item and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import pl.weldevo.notepad.R;

public final class ItemBgColorBinding implements androidx.viewbinding.ViewBinding
{
    private final ConstraintLayout rootLayout;
    public final ShapeableImageView colorImage;
    /**
     * This is the same object as the root, since bind passes the view for both.
     */
    public final ConstraintLayout colorItemLayout;
    public final ImageView lockedImage;
    public final ImageView selectorImage;

    private ItemBgColorBinding(final ConstraintLayout rootLayout, final ShapeableImageView colorImage, final ConstraintLayout colorItemLayout, final ImageView lockedImage, final ImageView selectorImage)
    {
        this.rootLayout = rootLayout;
        this.colorImage = colorImage;
        this.colorItemLayout = colorItemLayout;
        this.lockedImage = lockedImage;
        this.selectorImage = selectorImage;
    }

    public static ItemBgColorBinding bind(final View view)
    {
        // id always holds the lookup in progress, so the exception names the child that failed.
        // For example, if the swatch is found but img_locked is missing, id is left at img_locked.
        int id = R.id.color;
        final ShapeableImageView colorImage = (ShapeableImageView)androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.color);
        if (colorImage != null)
        {
            // This casts the root itself, not a child; a root that is not a ConstraintLayout
            // throws ClassCastException here.
            final ConstraintLayout colorItemLayout = (ConstraintLayout)view;
            id = R.id.img_locked;
            final ImageView imageView = (ImageView)androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.img_locked);
            if (imageView != null)
            {
                id = R.id.selector;
                final ImageView imageView2 = (ImageView)androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.selector);
                if (imageView2 != null)
                {
                    return new ItemBgColorBinding((ConstraintLayout)view, colorImage, colorItemLayout, imageView, imageView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static ItemBgColorBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b)
    {
        // Inflating with attachToRoot false returns the item rather than the parent, which bind
        // needs. The item is added by hand only when b is true.
        final View inflate = layoutInflater.inflate(R.layout.item_bg_color, viewGroup, false);
        if (b)
        {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot()
    {
        return this.rootLayout;
    }
}
