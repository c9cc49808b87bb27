/*
 * Provides dependency injection for a fragment through Hilt's FragmentComponentManager. When the
 * fragment attaches, it wraps the host context with the fragment and injects fields once through
 * the UnlockByFingerPrintFragmentComponent from a lazily created manager. The fragment's context
 * and layout inflater are both wrapped with this fragment, and ViewModels come from a
 * HiltViewModelFactories factory. All of this state is per instance, and injection happens during
 * attach.
 */
package pl.weldevo.notepad.lock.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import injection.core.android.internal.lifecycle.HiltViewModelFactories;

import injection.core.internal.FragmentUnwrapper;
import injection.core.internal.GeneratedComponentHost;
import injection.core.internal.Preconditions;

import pl.weldevo.notepad.architecture.fragments.BaseFragment;

public abstract class Hilt_UnlockByFingerPrintFragment extends BaseFragment implements GeneratedComponentHost {
  /**
   * Kept after the first creation, which lets a later onAttach(Activity) compare the new activity
   * with the one wrapped here.
   */
  private ContextWrapper componentContext;

  /**
   * Marked volatile so that a thread passing the unlocked check in getComponentManager also sees
   * the manager's finished construction.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Returns at once if a wrapper already exists, so all callers share one wrapper.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  public FragmentComponentManager componentManager() {
    return getComponentManager();
  }

  /**
   * Protected so a subclass can return another manager; getComponentManager calls it only once,
   * while holding the lock.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Null only while neither a base context nor a wrapper exists; after detach the cached wrapper
    // is still returned.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    // super.onAttach may reach getContext before onAttach has built the wrapper, so it is built
    // lazily here.
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass's default factory is passed in, and HiltViewModelFactories wraps it for this
    // fragment's ViewModels.
    return HiltViewModelFactories.createInternal(this, super.getDefaultViewModelProviderFactory());
  }

  // Field injection runs only once per instance.
  protected void inject() {
    if (!injected) {
      // Set before injecting, so an injection that fails is not retried on a later attach.
      injected = true;
      ((UnlockByFingerPrintFragmentComponent) generatedComponent()).inject(FragmentUnwrapper.unwrap(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    // Both attach overloads build the wrapper and inject, and the injected flag makes a second
    // inject in the same attach do nothing.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Wraps the context of the superclass inflater with this fragment, so views inflated through
    // it are linked to this fragment.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  // Lazily created with double-checked locking.
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before the wrapper is built: null on the first attach, so the check passes. Any later
    // attach fails the check unless the wrapper's activity is this one.
    ContextWrapper wrappedActivity = componentContext;
    Preconditions.checkState(wrappedActivity == null
            || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
