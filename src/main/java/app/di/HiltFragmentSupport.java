package app.di;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * The part that every generated Hilt_* fragment base shares: the fragment's component manager, its
 * component context wrapper, and the once-only injection on attach. Each base holds one and
 * forwards its overrides here; only the inject call into FragmentC differs between them.
 */
public final class HiltFragmentSupport {
  private final Fragment fragment;
  private ContextWrapper componentContext;
  private boolean disableGetContextFix;
  private volatile FragmentComponentManager componentManager;
  private boolean injected = false;

  public HiltFragmentSupport(Fragment fragment) {
    this.fragment = fragment;
  }

  private void initializeComponentContext(Context baseContext) {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(baseContext, fragment);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(baseContext);
    }
  }

  public Object generatedComponent() {
    if (componentManager == null) {
      synchronized (this) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(fragment);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /** The fragment's context for a base context (super.getContext()). */
  public Context getContext(Context baseContext) {
    if (baseContext == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext(baseContext);
    return componentContext;
  }

  /** Called from onAttach(Context); true the first time, when the fragment must be injected. */
  public boolean attach(Context baseContext) {
    initializeComponentContext(baseContext);
    boolean first = !injected;
    injected = true;
    return first;
  }

  /** Called from onAttach(Activity); true the first time, when the fragment must be injected. */
  public boolean attach(Activity activity, Context baseContext) {
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    return attach(baseContext);
  }

  public LayoutInflater layoutInflater(LayoutInflater localInflater) {
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, fragment));
  }
}
