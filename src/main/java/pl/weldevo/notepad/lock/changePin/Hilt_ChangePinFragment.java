/*
 * Provides dependency injection for a fragment through Hilt's FragmentComponentManager. On attach
 * it wraps the host context with this fragment, then injects fields once through the
 * ChangePinFragmentComponent that the manager returns. getContext and onGetLayoutInflater hand out
 * these wrapped contexts. ViewModels are created through a factory from HiltViewModelFactories.
 * The wrapper, the lazily built manager and the injected flag all belong to one instance, so
 * injection-dependent members work only after an attach.
 */
package pl.weldevo.notepad.lock.changePin;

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

public abstract class Hilt_ChangePinFragment extends BaseFragment implements GeneratedComponentHost {
  /**
   * Built once and then reused, and it records the activity of the first attach, which
   * onAttach(Activity) later checks.
   */
  private ContextWrapper componentContext;

  /**
   * Marked volatile so that a thread that sees a non-null value in the unlocked check of
   * getComponentManager also sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Does nothing once the wrapper exists, so repeated attaches and getContext calls share the
   * first wrapper.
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
   * Protected so a subclass can supply another manager; getComponentManager calls it at most once,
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
    // Before any attach both values are null and null is returned; once a wrapper exists it is
    // returned even if the base context has become null again.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    // super.onAttach may already call getContext before onAttach has built the wrapper, so the
    // wrapper is built here on demand.
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass's default factory, so ViewModels requested through this fragment are
    // built by HiltViewModelFactories.
    return HiltViewModelFactories.createInternal(this, super.getDefaultViewModelProviderFactory());
  }

  // Field injection runs only once per instance.
  protected void inject() {
    if (!injected) {
      // The flag is set before the injection call, so if injection fails it is not tried again on
      // a later attach.
      injected = true;
      ((ChangePinFragmentComponent) generatedComponent()).inject(FragmentUnwrapper.unwrap(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    // Both onAttach overloads build the wrapper and inject, and when both run for one attach the
    // injected flag turns the second inject into a no-op.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Inflated views get a context wrapped with this fragment instead of the plain inflater
    // context.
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
    // This is read before initializeComponentContext. It is null on the first attach, so the check
    // passes. On a later attach the check fails unless the wrapper leads back to this same
    // activity.
    ContextWrapper wrappedActivity = componentContext;
    Preconditions.checkState(wrappedActivity == null
            || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
