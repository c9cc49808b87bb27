package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.weldevo.notepad.R;

/**
 * Abstract data binding for fragment_category_manager. headerBinding is the binding of an included
 * toolbar, not a plain view.
 */
public abstract class CategoryManagerBinding extends ViewDataBinding {
  public final FloatingActionButton fab;

  public final RecyclerView recyclerView;

  public final CoordinatorLayout coordinator;

  public final ConstraintLayout toolbarLayout;

  public final View dividerTop;

  public final View dividerBottom;

  public final TextView emptyTitle;

  public final ConstraintLayout emptyLayout;

  public final TextView emptySubtitle;

  public final ToolbarDefaultBinding headerBinding;

  protected CategoryManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fab, RecyclerView recyclerView, CoordinatorLayout coordinator,
      ConstraintLayout toolbarLayout, View dividerTop, View dividerBottom, TextView emptyTitle,
      ConstraintLayout emptyLayout, TextView emptySubtitle, ToolbarDefaultBinding headerBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    this.recyclerView = recyclerView;
    this.coordinator = coordinator;
    this.toolbarLayout = toolbarLayout;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.emptyTitle = emptyTitle;
    this.emptyLayout = emptyLayout;
    this.emptySubtitle = emptySubtitle;
    this.headerBinding = headerBinding;
  }

  public static CategoryManagerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with the default data binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CategoryManagerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // This relies on the generated binding for fragment_category_manager extending
    // CategoryManagerBinding, or the cast throws.
    return (CategoryManagerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_category_manager, root, attachToRoot, component);
  }
}
