/*
 * Holds typed references to the parts of one calendar-day cell: the day text, the frame, the notes
 * indicator and the root layout. The static bind method finds each required child below a given
 * root view, stops at the first one that is absent and throws with that view's resource name.
 * Otherwise it returns a holder whose fields are final and set once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.weldevo.notepad.R;

public final class CalendarDayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView calendarDayText;

    /**
     * Refers to the same object as root, since both come from casting rootView in bind.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final View dayFrame;

    @NonNull
    public final View notesIndicator;

    private CalendarDayBinding(@NonNull ConstraintLayout root, @NonNull TextView calendarDayText,
                               @NonNull View dayFrame, @NonNull ConstraintLayout container,
                               @NonNull View notesIndicator) {
        this.root = root;
        this.calendarDayText = calendarDayText;
        this.dayFrame = dayFrame;
        this.container = container;
        this.notesIndicator = notesIndicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CalendarDayBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so a break leaves it naming the view that was not
        // found; if dayFrame is absent, for example, id holds R.id.dayFrame and the message names
        // dayFrame.
        missingId: {
            id = R.id.calendarDayText;
            TextView calendarDayText = ViewBindings.findChildViewById(rootView, id);
            if (calendarDayText == null) {
                break missingId;
            }

            id = R.id.dayFrame;
            View dayFrame = ViewBindings.findChildViewById(rootView, id);
            if (dayFrame == null) {
                break missingId;
            }

            // The root itself is cast instead of looked up; a root that is not a ConstraintLayout
            // throws ClassCastException here, after the first two lookups have passed.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.notesIndicator;
            View notesIndicator = ViewBindings.findChildViewById(rootView, id);
            if (notesIndicator == null) {
                break missingId;
            }

            return new CalendarDayBinding((ConstraintLayout) rootView, calendarDayText, dayFrame,
                    container, notesIndicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
