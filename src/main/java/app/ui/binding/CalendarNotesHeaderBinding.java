/*
 * Binds the calendar notes header layout, whose root view is itself the only TextView, so textView
 * and the root refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pl.weldevo.notepad.R;

import androidx.viewbinding.ViewBinding;

public final class CalendarNotesHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private CalendarNotesHeaderBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarNotesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout's own root; it is added to
    // parent only on request, and parent must be non-null then.
    View root = inflater.inflate(R.layout.item_calendar_notes_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarNotesHeaderBinding bind(@NonNull View rootView) {
    // The explicit check is needed because casting null succeeds and would otherwise store a null
    // root and textView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textView = (TextView) rootView;

    return new CalendarNotesHeaderBinding((TextView) rootView, textView);
  }
}
