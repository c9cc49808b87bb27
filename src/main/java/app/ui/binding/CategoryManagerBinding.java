/*
 * Declares the bound views of the category manager layout as public final fields, filled once by a
 * subclass constructor. Static inflate methods build the binding from the
 * fragment_category_manager resource. The three-argument inflate is the usual entry point: it
 * fetches the default binding component and delegates to the deprecated four-argument form.
 */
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
 * Abstract data binding for fragment_category_manager. toolbar is the binding of an included
 * toolbar, not a plain view.
 */
public abstract class CategoryManagerBinding extends ViewDataBinding {
  public final FloatingActionButton addCategoryBtn;

  public final RecyclerView categoryRecyclerView;

  public final CoordinatorLayout coordinator;

  public final ConstraintLayout toolbarLayout;

  public final View noTouchCover;

  public final View premiumBtn;

  public final TextView premiumBtp;

  public final ConstraintLayout premiumFrame;

  public final TextView premiumTxt;

  public final ToolbarDefaultBinding toolbar;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and every view argument is stored as given,
   * so a null passed here stays null in its field.
   */
  protected CategoryManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton addCategoryBtn, RecyclerView categoryRecyclerView, CoordinatorLayout coordinator,
      ConstraintLayout toolbarLayout, View noTouchCover, View premiumBtn, TextView premiumBtp,
      ConstraintLayout premiumFrame, TextView premiumTxt, ToolbarDefaultBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addCategoryBtn = addCategoryBtn;
    this.categoryRecyclerView = categoryRecyclerView;
    this.coordinator = coordinator;
    this.toolbarLayout = toolbarLayout;
    this.noTouchCover = noTouchCover;
    this.premiumBtn = premiumBtn;
    this.premiumBtp = premiumBtp;
    this.premiumFrame = premiumFrame;
    this.premiumTxt = premiumTxt;
    this.toolbar = toolbar;
  }

  public static CategoryManagerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CategoryManagerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast succeeds only if the binding created for fragment_category_manager is a
    // CategoryManagerBinding subclass; otherwise it throws ClassCastException.
    return (CategoryManagerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_category_manager, root, attachToRoot, component);
  }
}
