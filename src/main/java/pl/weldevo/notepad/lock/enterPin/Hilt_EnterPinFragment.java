/*
 * Provides dependency injection for a fragment through Hilt's FragmentComponentManager. Each
 * attach wraps the host context with this fragment and injects fields once through the
 * EnterPinFragmentComponent from a lazily built manager. getContext and onGetLayoutInflater return
 * contexts wrapped with this fragment. The ViewModel factory is routed through
 * HiltViewModelFactories. getContext here returns the wrapper only while a base context exists,
 * and injection-dependent members depend on an earlier attach.
 */
package pl.weldevo.notepad.lock.enterPin;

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

public abstract class Hilt_EnterPinFragment extends BaseFragment implements GeneratedComponentHost {
  /**
   * Created on first need and kept for the life of the instance, so a later attach is compared
   * against the activity it wraps.
   */
  private ContextWrapper componentContext;

  /**
   * Marked volatile so that the unlocked null check in getComponentManager never sees a manager
   * that is only partly built.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * The null check makes this a no-op after the first call, so every caller gets the same wrapper.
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
   * Protected so a subclass can return another manager; it runs at most once, inside the
   * synchronized block.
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
    // Returns null whenever no base context exists, so a detached fragment does not get the cached
    // wrapper.
    if (super.getContext() == null) {
      return null;
    }
    // super.onAttach may call getContext before this class has made the wrapper, so it is created
    // here if needed.
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Starts from the superclass's default factory and hands it to HiltViewModelFactories, which
    // creates this fragment's ViewModels.
    return HiltViewModelFactories.createInternal(this, super.getDefaultViewModelProviderFactory());
  }

  // Field injection runs only once per instance.
  protected void inject() {
    if (!injected) {
      // The flag is raised before the injection call, so a failed injection is not repeated on a
      // later attach.
      injected = true;
      ((EnterPinFragmentComponent) generatedComponent()).inject(FragmentUnwrapper.unwrap(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    // The two onAttach overloads do the same work, and when both run for one attach the injected
    // flag keeps injection to one pass.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Wraps the superclass inflater's context with this fragment so that views inflated from it
    // are tied to this fragment.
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
    // Taken before initializeComponentContext, so it is null on the first attach and the check
    // passes. Later attaches must resolve to the same activity, or the state check fails.
    ContextWrapper wrappedActivity = componentContext;
    Preconditions.checkState(wrappedActivity == null
            || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
