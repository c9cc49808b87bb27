/*
 * Attaches UnlockByFingerPrintFragment to its own Hilt component. The first attach wraps the host
 * context and injects the fragment's fields, and the component is created lazily on first request.
 * getContext and the layout inflater both hand out context wrappers tied to this fragment, so
 * views and lookups reach its bindings. Order matters in onAttach: the base attach sets the
 * context that the wrapper is built from, and injection runs after that.
 */
package fingerprint;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import app.ui.base.BaseFragment;
import app.ui.base.BaseViewModel;

import pl.weldevo.notepad.features.lock.fingerprint.presentation.UnlockByFingerPrintFragment;

import app.ui.base.UiEvent;
import app.ui.base.UiState;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class UnlockFingerprintHiltFragment<VB extends ViewBinding, STATE extends UiState, EVENT extends UiEvent, VM extends BaseViewModel<STATE, EVENT>>
    extends BaseFragment<VB, STATE, EVENT, VM> implements GeneratedComponentManagerHolder {
  /**
   * Null until the first attach; after that it is reused and compared with any later host
   * activity.
   */
  private ContextWrapper contextWrapper;
  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManagerCache;

  private final Object componentLock = new Object();

  /**
   * Both onAttach overloads reach inject, so this flag limits injection to one run.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Lazy and double-checked; once the volatile field is set, the fast path skips the lock.
   */
  public final FragmentComponentManager componentManager() {
    if (componentManagerCache == null) {
      synchronized (componentLock) {
        if (componentManagerCache == null) {
          componentManagerCache = createComponentManager();
        }
      }
    }
    return componentManagerCache;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Until the wrapper is first built the flag is still false, so a null base context yields null
    // here.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt-bound view models come from this fragment's component, and the base factory serves the
    // others.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // The flag flips before the injector call. The cast holds only if the concrete subclass is
      // UnlockByFingerPrintFragment.
      injected = true;
      ((UnlockFingerprintComponent) generatedComponent()).injectUnlockByFingerPrintFragment((UnlockByFingerPrintFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Example: re-attached to a new activity while the old wrapper is still set, findActivity
    // returns the previous activity and the check fails.
    ContextWrapper contextWrapper = this.contextWrapper;
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
