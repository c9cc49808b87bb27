/*
 * Keeps one ActivityComponentManager per activity and creates it lazily under a lock. The activity
 * is injected from a listener that the constructor registers for when a context becomes available.
 * generatedComponent goes through componentManager, so whichever of them runs first creates the
 * manager.
 */
package pl.weldevo.notepad.features.home;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.di.ActivityC;
import app.ui.base.BaseViewModel;
import app.ui.base.UiEvent;
import app.ui.base.UiState;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import pl.weldevo.notepad.core.presentation.BaseActivity;

/**
 * Hilt base of {@link HomeActivity}: owns the activity component, injects the activity as soon as
 * it has a context, and hands its fragments Hilt's view model factory.
 */
public abstract class Hilt_HomeActivity<VB extends ViewBinding, STATE extends UiState, EVENT extends UiEvent, VM extends BaseViewModel<STATE, EVENT>>
        extends BaseActivity<VB, STATE, EVENT, VM> implements GeneratedComponentManagerHolder {
    /**
     * The field is volatile, so a thread that reads it outside the lock sees a fully built
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public Hilt_HomeActivity() {
        super();
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // No context exists yet at construction time. ComponentActivity dispatches context
        // availability during its onCreate, which is when injection runs.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    /**
     * The method is protected so a subclass can supply a different manager. componentManager calls
     * it at most once per activity.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The first check avoids locking once the manager exists. The second check, inside the
        // lock, stops two threads that both saw null from creating two managers.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so any later call does nothing, even if this
            // injection throws.
            injected = true;
            ((ActivityC) this.generatedComponent()).injectHomeActivity(UnsafeCasts.<HomeActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The activity-level Hilt factory falls back on the factory the superclass provides.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
