/*
 * Abstract data binding for the reminder manager screen. It holds the root layout, an empty-state
 * image and text, a tab layout, an included header binding and a ViewPager2. A concrete subclass
 * fills these once through the constructor by passing them in a fixed order. Both inflate
 * overloads call ViewDataBinding.inflateInternal with the fragment_reminder_manager layout, and
 * the three-argument form uses DataBindingUtil's default component.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import pl.weldevo.notepad.R;

public abstract class FragmentReminderManagerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView noContentImg;

  @NonNull
  public final TextView noContentTv;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CustomizeSubtitleBinding headerBinding;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Arguments are stored by position, whatever their parameter names. For example, addButton
   * becomes noContentImg and emptyText becomes noContentTv.
   */
  protected FragmentReminderManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout root, ImageView addButton, TextView emptyText,
      TabLayout tabLayout, CustomizeSubtitleBinding headerBinding, ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.noContentImg = addButton;
    this.noContentTv = emptyText;
    this.tabLayout = tabLayout;
    this.headerBinding = headerBinding;
    this.viewPager = pager;
  }

  @NonNull
  public static FragmentReminderManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReminderManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, Object component) {
    // attachToRoot decides whether the inflated view is added to root.
    return ViewDataBinding.<FragmentReminderManagerBinding>inflateInternal(inflater, R.layout.fragment_reminder_manager, root, attachToRoot, component);
  }
}
