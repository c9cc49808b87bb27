/*
 * View binding for one PIN digit position: a ConstraintLayout root with a single indicator image.
 * bind requires that image and names its id in the exception when it is absent. inflate creates
 * the item, optionally adds it to the parent, and binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import pl.weldevo.notepad.R;

public final class ItemPinDigitBinding implements androidx.viewbinding.ViewBinding
{
    private final ConstraintLayout rootLayout;
    public final ImageView pinDigitIndicator;

    private ItemPinDigitBinding(final ConstraintLayout rootLayout, final ImageView pinDigitIndicator)
    {
        this.rootLayout = rootLayout;
        this.pinDigitIndicator = pinDigitIndicator;
    }

    public static ItemPinDigitBinding bind(final View view)
    {
        // The search looks below the given view, so the indicator must be a descendant of the
        // root, not the root itself.
        final ImageView imageView = (ImageView)androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.pin_digit_indicator);
        if (imageView == null)
        {
            final int n = R.id.pin_digit_indicator;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(n));
        }
        return new ItemPinDigitBinding((ConstraintLayout)view, imageView);
    }

    public static ItemPinDigitBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b)
    {
        // attachToRoot is false so that the inflated item, not the parent, is returned and bound.
        final View inflate = layoutInflater.inflate(R.layout.item_pin_digit, viewGroup, false);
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
