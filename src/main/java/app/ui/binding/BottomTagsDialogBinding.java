/*
 * Holds typed references to the four views of the dialog_bottom_tags layout: a coordinator
 * container, an included header binding, a tag text field and a flexbox of tags. It also inflates
 * that layout into a concrete subclass. The short inflate overload forwards to the deprecated one
 * with the default binding component, and ViewDataBinding.inflateInternal does the work.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

import pl.weldevo.notepad.R;

public abstract class BottomTagsDialogBinding extends ViewDataBinding
{
    public final CoordinatorLayout coordinatorLayout;
    public final TitleBindingBase headerLayout;
    public final AppCompatEditText tagEditText;
    public final FlexboxLayout tagsLayout;

    /**
     * Subclasses pass in views they have already located; n is the number of observed local fields
     * handed to ViewDataBinding.
     */
    protected BottomTagsDialogBinding(final Object o, final View view, final int n, final CoordinatorLayout coordinatorLayout, final TitleBindingBase headerLayout, final AppCompatEditText tagEditText, final FlexboxLayout tagsLayout)
    {
        super(o, view, n);
        this.coordinatorLayout = coordinatorLayout;
        this.headerLayout = headerLayout;
        this.tagEditText = tagEditText;
        this.tagsLayout = tagsLayout;
    }

    public static BottomTagsDialogBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b)
    {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BottomTagsDialogBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final Object o)
    {
        // The cast holds as long as the binding created for dialog_bottom_tags extends this class.
        // The flag b decides whether the new view is added to viewGroup.
        return (BottomTagsDialogBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.dialog_bottom_tags, viewGroup, b, o);
    }
}
