/*
 * View binding for a device recording row: a play/stop image and a name text under a
 * ConstraintLayout root. bind fails with a NullPointerException that names the first missing
 * child. inflate builds the row and binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import pl.weldevo.notepad.R;

public final class ItemDeviceRecordBinding implements androidx.viewbinding.ViewBinding
{
    private final ConstraintLayout rootLayout;
    public final ImageView playStopButton;
    public final TextView recordNameText;

    private ItemDeviceRecordBinding(final ConstraintLayout rootLayout, final ImageView playStopButton, final TextView recordNameText)
    {
        this.rootLayout = rootLayout;
        this.playStopButton = playStopButton;
        this.recordNameText = recordNameText;
    }

    public static ItemDeviceRecordBinding bind(final View view)
    {
        // id tracks the current lookup, so if the button is found but record_name is not, the
        // message names record_name.
        int id = R.id.play_stop_btn;
        final ImageView imageView = (ImageView)androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.play_stop_btn);
        if (imageView != null)
        {
            id = R.id.record_name;
            final TextView textView = (TextView)androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.record_name);
            if (textView != null)
            {
                // The root is cast without a check, so a root that is not a ConstraintLayout
                // throws ClassCastException.
                return new ItemDeviceRecordBinding((ConstraintLayout)view, imageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static ItemDeviceRecordBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b)
    {
        // attachToRoot false keeps the returned view as the row itself, so bind searches it; b
        // then decides whether it is added to the parent.
        final View inflate = layoutInflater.inflate(R.layout.item_device_record, viewGroup, false);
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
