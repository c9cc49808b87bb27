/*
 * Declares the calendar screen's view holder: two nested bindings, an add-event button, the day
 * list and a toolbar binding, each assigned once in the constructor. The inflate overloads hand
 * the fragment_calendar layout to inflateInternal, with or without an explicit component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.weldevo.notepad.R;

public abstract class FragmentCalendarBinding extends ViewDataBinding {
  @NonNull
  public final ChecklistNoteBinding expandedFab;

  @NonNull
  public final ExpandedFabBinding expandedFabBkg;

  @NonNull
  public final FloatingActionButton addEventButton;

  @NonNull
  public final RecyclerView dayList;

  @NonNull
  public final ColorBinding toolbar;

  /**
   * Arguments are stored in order: monthHeader goes into expandedFab and weekHeader into
   * expandedFabBkg.
   */
  protected FragmentCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChecklistNoteBinding monthHeader, ExpandedFabBinding weekHeader,
      FloatingActionButton addEventButton, RecyclerView dayList, ColorBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandedFab = monthHeader;
    this.expandedFabBkg = weekHeader;
    this.addEventButton = addEventButton;
    this.dayList = dayList;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The binding type is taken from this method's return type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_calendar, root, attachToRoot, component);
  }
}
