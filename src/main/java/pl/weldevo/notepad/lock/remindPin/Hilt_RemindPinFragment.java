/*
 * Provides dependency injection for a fragment through Hilt's FragmentComponentManager. On attach
 * it wraps the host context with this fragment and injects fields once through the
 * RemindPinFragmentComponent from a lazily created manager. getContext and onGetLayoutInflater
 * both return contexts wrapped with this fragment. ViewModels are created through
 * HiltViewModelFactories. Each instance owns its wrapper, manager and injected flag, and injection
 * happens only as part of attach.
 */
package pl.weldevo.notepad.lock.remindPin;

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

public abstract class Hilt_RemindPinFragment extends BaseFragment implements GeneratedComponentHost {
  /**
   * Built once per instance and reused, and it keeps the activity of the first attach for the
   * check in onAttach(Activity).
   */
  private ContextWrapper componentContext;

  /**
   * Marked volatile so the unlocked null check in getComponentManager cannot return a manager
   * whose construction is not yet visible.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Guarded by a null check, so only the first call creates a wrapper and later calls keep it.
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
   * Protected so a subclass can substitute its own manager; it is invoked at most once, inside the
   * lock.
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
    // Before any attach this returns null; after that the cached wrapper is returned even if the
    // base context is null again.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    // super.onAttach may ask for the context before onAttach builds the wrapper, so it is created
    // here on demand.
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass's default factory to HiltViewModelFactories, which produces the
    // factory used for this fragment's ViewModels.
    return HiltViewModelFactories.createInternal(this, super.getDefaultViewModelProviderFactory());
  }

  // Field injection runs only once per instance.
  protected void inject() {
    if (!injected) {
      // Set ahead of the injection call, so a failing injection is not repeated on a later attach.
      injected = true;
      ((RemindPinFragmentComponent) generatedComponent()).inject(FragmentUnwrapper.unwrap(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    // Both attach overloads wrap and inject, and when both run for one attach the injected flag
    // makes the second inject a no-op.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Views inflated here get the superclass inflater's context wrapped with this fragment.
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
    // Read before the wrapper is made: null on the first attach, so the check passes. On any later
    // attach the wrapper must resolve to this same activity, or the state check fails.
    ContextWrapper wrappedActivity = componentContext;
    Preconditions.checkState(wrappedActivity == null
            || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
