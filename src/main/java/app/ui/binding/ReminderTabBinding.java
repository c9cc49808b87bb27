/*
 * Binds the reminder tab layout, whose root is a RecyclerView with no bound children, so the
 * binding holds only that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import pl.weldevo.notepad.R;

import androidx.viewbinding.ViewBinding;

public final class ReminderTabBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private ReminderTabBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReminderTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the RecyclerView root; it is added to
    // parent only on request, and parent must be non-null then.
    View root = inflater.inflate(R.layout.item_reminder_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReminderTabBinding bind(@NonNull View rootView) {
    // Checked before the cast because casting null succeeds and would store a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView view = (RecyclerView) rootView;
    return new ReminderTabBinding(view);
  }
}
