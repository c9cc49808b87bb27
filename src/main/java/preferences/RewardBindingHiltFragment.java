/*
 * Makes NoteBackgroundColorPickerDialog injectable by giving this bottom-sheet base its own Hilt
 * fragment component. Attach wraps the host context and then injects, and the component is created
 * on the first call to generatedComponent or componentManager. getContext and the cloned layout
 * inflater both carry wrappers tied to this fragment, so views and lookups reach its bindings.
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
import app.ui.base.BaseBottomSheetDialogFragment;
import app.ui.base.BaseViewModel;

import app.ui.base.UiEvent;
import app.ui.base.UiState;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Hilt base for NoteBackgroundColorPickerDialog as a bottom sheet: supplies a component context, inflater and
 * view model factory, and injects members once.
 */
public abstract class RewardBindingHiltFragment<VB extends ViewBinding, STATE extends UiState, EVENT extends UiEvent, VM extends BaseViewModel<STATE, EVENT>>
    extends BaseBottomSheetDialogFragment<VB, STATE, EVENT, VM> implements GeneratedComponentManagerHolder {
  /**
   * Holds the wrapper from the first attach and is never cleared, so getContext can outlive detach
   * when the fix is disabled.
   */
  private ContextWrapper contextWrapper;
  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManagerCache;

  private final Object componentLock = new Object();

  /**
   * Flipped before the injector call, so even a failed injection is not attempted a second time.
   */
  private boolean injected = false;

  /**
   * Builds the wrapper and reads the fix flag only on a call made while the wrapper is null.
   */
  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Lazy creation under componentLock; once a manager exists, the volatile read skips the lock.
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
    // Returns null if there has been no attach yet, or if the base context is null and the fix is
    // not disabled; only a fragment that was attached with the fix disabled keeps returning the
    // old wrapper.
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

  protected void inject() {
    // Guards the second onAttach overload from injecting again; the cast requires the subclass to
    // be NoteBackgroundColorPickerDialog.
    if (!injected) {
      injected = true;
      ((PreferenceComponent) generatedComponent()).injectNoteBackgroundColorPickerDialog((NoteBackgroundColorPickerDialog) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    // The base attach runs first, so super.getContext() is non-null when the wrapper is built.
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
    // A retained dialog re-attached to another activity fails this check with the message below.
    ContextWrapper contextWrapper = this.contextWrapper;
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
