/*
 * Gives ArchiveNotesListFragment a Hilt component of its own. On attach it wraps the host context
 * and fills the fragment's fields once, and it creates the component lazily. getContext returns
 * that wrapper, and the layout inflater is cloned into a wrapper of this fragment, so inflated
 * views and context lookups resolve through its bindings. View models come from a factory wrapped
 * around the base one. onAttach must call the base attach before building the wrapper, because
 * that call supplies the non-null base context.
 */
package archive;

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

import pl.weldevo.notepad.features.archive.presentation.ArchiveNotesListFragment;

import app.ui.base.UiEvent;
import app.ui.base.UiState;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Hilt base for ArchiveNotesListFragment: gives a component-aware context, inflater and view model
 * factory, and injects members once on attach.
 */
public abstract class ArchiveHiltFragment<VB extends ViewBinding, STATE extends UiState, EVENT extends UiEvent, VM extends BaseViewModel<STATE, EVENT>>
    extends BaseFragment<VB, STATE, EVENT, VM> implements GeneratedComponentManagerHolder {
  /**
   * Built once from the first base context and reused after that; onAttach(Activity) checks each
   * new host against it.
   */
  private ContextWrapper contextWrapper;
  /**
   * Set in the same step as the wrapper, so it stays false until the wrapper is first built.
   */
  private boolean disableGetContextFix;

  /**
   * Volatile so the unlocked read in componentManager sees either null or a fully built manager.
   */
  private volatile FragmentComponentManager componentManagerCache;

  private final Object componentLock = new Object();

  private boolean injected = false;

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Double-checked init: the second null test under the lock stops two racing threads from
   * creating two managers.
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

  /**
   * After detach the base context is null, so this returns null unless the fix flag was read as
   * disabled; in that case the old wrapper is still returned.
   */
  @Override
  public Context getContext() {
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
    // The flag stops the two onAttach overloads from injecting twice; the cast needs the subclass
    // to be ArchiveNotesListFragment.
    if (!injected) {
      injected = true;
      ((ArchiveComponent) generatedComponent()).injectArchiveNotesListFragment((ArchiveNotesListFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  /**
   * Views inflated through the clone find this fragment's component in their context, not just the
   * activity's.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  /**
   * A wrapper from an earlier attach must lead to this same activity, or the check fails with the
   * message below.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
