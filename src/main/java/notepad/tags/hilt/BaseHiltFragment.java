/*
 * Hilt support base for a bottom-sheet fragment. It lazily builds a component manager, wraps the
 * fragment's context so Hilt lookups work, and injects the fragment once on attach. Both onAttach
 * overloads call initializeComponentContext and then inject. inject casts the generated component
 * to TagsFragmentComponent and the fragment to TagsFragment, so a concrete subclass must be a
 * TagsFragment.
 */
package notepad.tags.hilt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import app.ui.base.BaseBottomSheetDialogFragment;
import app.ui.base.BaseViewModel;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import pl.weldevo.notepad.features.addEditNote.tags.presentation.TagsFragment;

import app.ui.base.UiEvent;
import app.ui.base.UiState;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseHiltFragment<VB extends ViewBinding, STATE extends UiState, EVENT extends UiEvent, VM extends BaseViewModel<STATE, EVENT>> extends BaseBottomSheetDialogFragment<VB, STATE, EVENT, VM> implements GeneratedComponentManager<Object>
 {

  /**
   * Guards only the creation of managerCache.
   */
  private final Object lock = new Object();
  /**
   * volatile so the unsynchronized first read in componentManager sees a fully built manager.
   */
  private volatile FragmentComponentManager managerCache;

  private boolean disableGetContextFix;// Will initialized when needed through getContext()
  /**
   * Set before injecting, so the second onAttach call skips injection.
   */
  private boolean injected = false;
  /**
   * Null until the first initializeComponentContext, then kept for the fragment's life.
   */
  private ContextWrapper contextWrapper;

  @Override
  public final Object generatedComponent() {return componentManager().generatedComponent();}

  @Override
  public Context getContext() {
    // The base context is null before attach; null is returned then unless disableGetContextFix was set
    // when the wrapper was built.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    // Once a base context exists, callers get the Hilt wrapper, built on first use, instead of the
    // raw context.
    initializeComponentContext();
    return contextWrapper;
  }

  private void initializeComponentContext() {
    // Later calls keep the first wrapper; onAttach(Activity) checks that it still belongs to the
    // same activity.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(
              super.getContext(),
              this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * The Hilt manager for generating components and injecting into the fragment
   */
  public final FragmentComponentManager componentManager() {
    // Lock allows a safe double-check
    if (managerCache == null) {
      synchronized (lock) {
        // Checked again under the lock because another thread may have built the manager while
        // this one waited; without it two managers could exist.
        if (managerCache == null) {
          managerCache = createComponentManager();
        }
      }
    }
    return managerCache;
  }

  /**
   * Create the manager. Override for custom creation.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Since Android calls onAttach(Context) and onAttach(Activity) from the same call, guarantee
    // that we only run injection at most once.
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater see a Hilt-aware context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // The first attach passes because no wrapper exists yet. A later attach to a different
    // activity fails here.
    Preconditions.checkState(contextWrapper == null
                    || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments "
                    + "should not be retained.");

    initializeComponentContext();
    inject();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so ViewModelProvider can create Hilt view models.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // This flag makes the cast and the injectTagsFragment call run at most once per fragment.
    if (!injected) {
      injected = true;
      ((TagsFragmentComponent) generatedComponent()).injectTagsFragment((TagsFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
