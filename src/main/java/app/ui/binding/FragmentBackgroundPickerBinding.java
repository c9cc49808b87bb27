/*
 * Declares the data-binding holder for the fragment_background_picker layout. Its view fields are
 * filled through the protected constructor by a subclass. Inflation goes through ViewDataBinding,
 * which builds the binding object registered for that layout id. inflate uses the app-wide default
 * binding component, while inflateInternal accepts a caller-supplied one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import pl.weldevo.notepad.R;

public abstract class FragmentBackgroundPickerBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView backgroundList;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The toolbar is exposed as a nested binding of type TitleBindingBase rather than as a raw view,
   * so its own children are reached through it.
   */
  @NonNull
  public final TitleBindingBase toolbar;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final RecyclerView pickerList;

  @NonNull
  public final TextView emptyText;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding, which uses the
   * count to size its tracking of observed fields. The remaining arguments are stored unchanged as
   * the layout's views.
   */
  protected FragmentBackgroundPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, CoordinatorLayout coordinatorLayout, RecyclerView backgroundList,
      TextView emptyTitle, ConstraintLayout rootLayout, TitleBindingBase toolbar,
      ProgressBar loadingIndicator, RecyclerView pickerList, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.coordinatorLayout = coordinatorLayout;
    this.backgroundList = backgroundList;
    this.emptyTitle = emptyTitle;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.loadingIndicator = loadingIndicator;
    this.pickerList = pickerList;
    this.emptyText = emptyText;
  }

  @NonNull
  public static FragmentBackgroundPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The default component comes from DataBindingUtil, so callers that never set one get the same
    // behaviour as calling inflateInternal with null.
    return inflateInternal(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBackgroundPickerBinding inflateInternal(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast throws ClassCastException if the object built for
    // R.layout.fragment_background_picker is not a FragmentBackgroundPickerBinding.
    return (FragmentBackgroundPickerBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_background_picker, parent, attachToParent, component);
  }
}
