/*
 * Base fragment that joins a recordings fragment to a Hilt component when it attaches. Each
 * onAttach builds a component-aware context wrapper on first use. It then injects the fragment
 * once through the generated component, cast to RecordingsFragmentInjector. getContext and the
 * layout inflater hand out wrapped contexts, and the default view model factory is routed through
 * Hilt's fragment factories.
 */
package recordings.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import app.ui.base.BaseFragment;
import app.ui.base.BaseViewModel;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.ui.base.UiEvent;
import app.ui.base.UiState;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import pl.weldevo.notepad.features.recordings.presentation.RecordingsFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class RecordingsFragmentBase<VB extends ViewBinding, STATE extends UiState, EVENT extends UiEvent, VM extends BaseViewModel<STATE, EVENT>> extends BaseFragment<VB, STATE, EVENT, VM> implements GeneratedComponentManager<Object> {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = contextWrapper;
        // Once a wrapper exists, it must resolve to the activity now attaching. A retained
        // fragment reattached to a different activity fails this check.
        boolean checkInject =
                wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext)
                        == activity;
        Preconditions.checkArgument(checkInject, "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs after super.onAttach so that super.getContext is already set when the wrapper is
        // built from it.
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        // The wrapper is built once and kept across later attaches. disableGetContextFix is captured
        // at the same moment and never refreshed.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Injects this fragment once; called from onAttach() after initializeComponentContext().
     */
    protected void inject() {
        if (!injected) {
            // The flag is set before the injection call, so an injection that throws is not
            // retried on a later attach.
            injected = true;
            ((RecordingsFragmentInjector) generatedComponent()).injectRecordingsFragment((RecordingsFragment) Preconditions.checkNotNull(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Subclasses may override this to supply another manager; componentManager calls it at most
     * once.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public Context getContext() {
        // Before the first attach, disableGetContextFix is false and this returns null. Once the flag
        // is on, a detached fragment still returns its retained wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // Reached when super.getContext is non-null or the fix is disabled; the wrapper is created
        // if needed and returned.
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned onto a wrapper built from it and this fragment, so inflation uses
        // a wrapped context rather than the plain one.
        return inflater
                .cloneInContext(
                        FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories
                .getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Lazily initialized in initializeComponentContext().
    private ContextWrapper contextWrapper;
    private boolean disableGetContextFix;
    private boolean injected = false;

    private volatile FragmentComponentManager componentManagerField;
    private final Object lock = new Object();

    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field makes the built manager visible to other
        // threads. The second check under the lock keeps createComponentManager to a single call.
        if (componentManagerField == null) {
            synchronized (lock) {
                if (componentManagerField == null) {
                    componentManagerField = createComponentManager();
                }
            }
        }
        return componentManagerField;
    }
}
