/*
 * Provides dependency injection for a fragment through Hilt's FragmentComponentManager. During
 * attach it wraps the host context with this fragment and injects fields once through the
 * PinHintFragmentComponent held by a lazily built manager. Context lookups and layout inflation
 * return contexts wrapped with this fragment, and ViewModels are built through
 * HiltViewModelFactories. The wrapper, manager and flag are per instance, so injected members are
 * ready only after attach.
 */
package pl.weldevo.notepad.lock.pinHint;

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

public abstract class Hilt_PinHintFragment extends BaseFragment implements GeneratedComponentHost {
  /**
   * Made once and then reused, and it keeps the first attach's activity so that onAttach(Activity)
   * can detect a different one.
   */
  private ContextWrapper componentContext;

  /**
   * Marked volatile so that a manager read through the unlocked check in getComponentManager is
   * seen fully constructed.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Once a wrapper exists this does nothing, so every call after the first reuses it.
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
   * Protected so a subclass can provide another manager; getComponentManager calls it just once,
   * under the lock.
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
    // Both values are null before the first attach, giving null; once a wrapper exists it is
    // returned even without a base context.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    // super.onAttach may call getContext before onAttach reaches its own wrapper step, so the
    // wrapper is built here when missing.
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory of the superclass, so this fragment's ViewModels are obtained via
    // HiltViewModelFactories.
    return HiltViewModelFactories.createInternal(this, super.getDefaultViewModelProviderFactory());
  }

  // Field injection runs only once per instance.
  protected void inject() {
    if (!injected) {
      // The flag flips before the injection call, so a failed injection will not run again on a
      // later attach.
      injected = true;
      ((PinHintFragmentComponent) generatedComponent()).inject(FragmentUnwrapper.unwrap(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    // Both attach overloads wrap the context and inject, and the injected flag stops a second
    // inject during the same attach.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // The superclass inflater's context is wrapped with this fragment, so views it inflates are
    // tied to this fragment.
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
    // Captured before initializeComponentContext: null on a first attach, so the check passes.
    // Later it must lead to the same activity, or the state check fails.
    ContextWrapper wrappedActivity = componentContext;
    Preconditions.checkState(wrappedActivity == null
            || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
