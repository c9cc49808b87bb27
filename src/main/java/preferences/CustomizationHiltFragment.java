/*
 * Connects CustomizationFragment to a Hilt component of its own. The first attach wraps the host
 * context and injects the fragment's fields, and the component itself is created lazily the first
 * time it is requested. getContext and the layout inflater both hand out wrappers bound to this
 * fragment, so inflated views and context lookups reach its bindings. In onAttach the base call
 * comes first because it supplies the context the wrapper is built from.
 */
package preferences;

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

import pl.weldevo.notepad.features.preferences.presentation.CustomizationFragment;

import app.ui.base.UiEvent;
import app.ui.base.UiState;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class CustomizationHiltFragment<VB extends ViewBinding, STATE extends UiState, EVENT extends UiEvent, VM extends BaseViewModel<STATE, EVENT>>
    extends BaseFragment<VB, STATE, EVENT, VM> implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;
  private boolean disableGetContextFix;

  /**
   * Volatile and paired with componentLock, so a reader outside the lock sees either null or a
   * fully built manager.
   */
  private volatile FragmentComponentManager componentManagerCache;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * The first call made while the wrapper is null sets both fields; once the wrapper is set, later
   * calls return at once.
   */
  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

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
    // Example: during construction the base context is null and the flag false, so the result is
    // null; after attach and detach with the fix disabled, the earlier wrapper is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Both onAttach overloads reach this method, and the flag limits injection to one run; the cast
   * holds only for a CustomizationFragment subclass.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((CustomizationComponent) generatedComponent()).injectCustomizationFragment((CustomizationFragment) UnsafeCasts.unsafeCast(this));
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
    // The clone keeps the inflater's settings, but its context points at this fragment's
    // component.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A wrapper left from an earlier attach must resolve to this same activity, or the check
    // fails.
    ContextWrapper contextWrapper = this.contextWrapper;
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
