/*
 * View binding for a large drawing preview: a CardView root holding one ImageView. bind checks for
 * the image and throws with its resource name if it is absent. inflate builds the card and binds
 * it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

public final class ItemDrawingBigBinding implements ViewBinding
{
    private final CardView photoCard;
    public final CardView photoCardView;
    public final ImageView photoImage;

    private ItemDrawingBigBinding(final CardView photoCard, final CardView photoCardView, final ImageView photoImage)
    {
        this.photoCard = photoCard;
        this.photoCardView = photoCardView;
        this.photoImage = photoImage;
    }

    public static ItemDrawingBigBinding bind(final View view)
    {
        // The cast happens before the child check, so a wrong root type fails here first.
        final CardView photoCardView = (CardView)view;
        final ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, R.id.imageViewPhoto);
        if (imageView == null)
        {
            final int n = R.id.imageViewPhoto;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(n));
        }
        // The card is passed twice: photoCard backs getRoot, and photoCardView is the public
        // handle to the same view.
        return new ItemDrawingBigBinding(photoCardView, photoCardView, imageView);
    }

    public static ItemDrawingBigBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b)
    {
        // The card is inflated unattached so bind gets the card itself; it joins viewGroup only
        // when b is true.
        final View inflate = layoutInflater.inflate(R.layout.item_drawing_big, viewGroup, false);
        if (b)
        {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public CardView getRoot()
    {
        return this.photoCard;
    }
}
