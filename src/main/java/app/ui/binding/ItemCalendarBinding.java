/*
 * Holds typed references for a calendar item that shows both a month and a week CalendarView, a
 * month-year label, and previous and next month images. inflate builds the item from item_calendar
 * and calls bind, which resolves the five children in order below the root. If any is missing, the
 * method throws a NullPointerException carrying the child's resource name, so callers never see a
 * partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kizitonwose.calendarview.CalendarView;

import pl.weldevo.notepad.R;

public final class ItemCalendarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * One of two CalendarView fields; monthCalendarView and weekCalendarView are separate views
     * found under different ids.
     */
    @NonNull
    public final CalendarView monthCalendarView;

    @NonNull
    public final TextView monthYearText;

    @NonNull
    public final ImageView nextMonthImg;

    @NonNull
    public final ImageView prevMonthImg;

    @NonNull
    public final CalendarView weekCalendarView;

    private ItemCalendarBinding(@NonNull ConstraintLayout root,
            @NonNull CalendarView monthCalendarView, @NonNull TextView monthYearText,
            @NonNull ImageView nextMonthImg, @NonNull ImageView prevMonthImg,
            @NonNull CalendarView weekCalendarView) {
        this.root = root;
        this.monthCalendarView = monthCalendarView;
        this.monthYearText = monthYearText;
        this.nextMonthImg = nextMonthImg;
        this.prevMonthImg = prevMonthImg;
        this.weekCalendarView = weekCalendarView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemCalendarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the result is the item root; with attachToParent
        // true, parent must not be null.
        View root = inflater.inflate(R.layout.item_calendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCalendarBinding bind(@NonNull View rootView) {
        int id;
        // The id variable is rewritten before each lookup, so after a break it identifies the
        // missing child; a missing weekCalendarView, the last one, is only detected after the
        // other four are found.
        missingId: {
            id = R.id.monthCalendarView;
            CalendarView monthCalendarView = ViewBindings.findChildViewById(rootView, id);
            if (monthCalendarView == null) {
                break missingId;
            }

            id = R.id.monthYearText;
            TextView monthYearText = ViewBindings.findChildViewById(rootView, id);
            if (monthYearText == null) {
                break missingId;
            }

            id = R.id.nextMonthImg;
            ImageView nextMonthImg = ViewBindings.findChildViewById(rootView, id);
            if (nextMonthImg == null) {
                break missingId;
            }

            id = R.id.prevMonthImg;
            ImageView prevMonthImg = ViewBindings.findChildViewById(rootView, id);
            if (prevMonthImg == null) {
                break missingId;
            }

            id = R.id.weekCalendarView;
            CalendarView weekCalendarView = ViewBindings.findChildViewById(rootView, id);
            if (weekCalendarView == null) {
                break missingId;
            }

            // Both CalendarView references are passed in the constructor's order, month before
            // week; since they share a type, swapping them would still compile but exchange the
            // two fields.
            return new ItemCalendarBinding((ConstraintLayout) rootView, monthCalendarView,
                    monthYearText, nextMonthImg, prevMonthImg, weekCalendarView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
