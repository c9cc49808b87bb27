/*
 * Adds Hilt member injection to BaseFragment for AddPinFragment. On attach, the host context is
 * wrapped for the fragment's component, and the fragment is then injected exactly once through the
 * generated component, cast to AddPinFragmentComponent. The component manager is created lazily
 * and only once. getContext and the layout inflater both expose the wrapped context, and the
 * ViewModel factory comes from Hilt's fragment factory wrapped around the default one.
 */
package app.lock.injection;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseFragment;
import app.ui.base.BaseViewModel;
import app.ui.base.UiEvent;
import app.ui.base.UiState;

import pl.weldevo.notepad.features.lock.addPin.presentation.AddPinFragment;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base fragment that injects the members of
 * {@link pl.weldevo.notepad.features.lock.addPin.presentation.AddPinFragment}.
 */
public abstract class MvvmHiltFragment<VB extends ViewBinding, STATE extends UiState, EVENT extends UiEvent, VM extends BaseViewModel<STATE, EVENT>>
    extends BaseFragment<VB, STATE, EVENT, VM>
    implements GeneratedComponentManager<Object> {

  /** Component context wrapper for this Fragment. */
  private ContextWrapper componentContext;

  /** Flag to set GetContext fix. */
  private boolean disableGetContextFix;

  /**
   * volatile lets other threads see a fully built manager once the lock-free check finds it
   * non-null.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManagerInstance;
  private final Object componentManagerLock = new Object();

  private void initializeComponentContext() {
    // The wrapper is built only once, so later calls keep the context that was seen first.
    if (componentContext == null) {
      componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix =
          dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    // The outer check skips locking after setup, and the inner check stops two threads from both
    // creating a manager.
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  /**
   * Creates the ComponentManager. Override this method to use a custom component manager.
   */
  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // If the fragment is detached, this returns null unless the flag is set; with the flag set, it
    // returns the wrapper kept from an earlier attach.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Both onAttach overloads call inject, and this flag stops the injection from running twice.
   */
  private boolean injected = false;

  protected void inject() {
    if (!injected) {
      injected = true;
      ((AddPinFragmentComponent) generatedComponent()).injectAddPinFragment((AddPinFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // super.onAttach runs first so that super.getContext is available when the wrapper is built.
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by this fragment receive a context wrapped for its component.
    return localInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper fragmentContextWrapper = componentContext;
    // If a wrapper already exists, it must belong to this same activity; otherwise the state check
    // fails.
    Preconditions.checkState(fragmentContextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
