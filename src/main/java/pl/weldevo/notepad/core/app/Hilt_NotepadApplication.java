/*
 * Builds the application component through ApplicationComponentManager, whose supplier binds
 * ApplicationContextModule to this application. componentManager and generatedComponent expose
 * that component to Hilt's entry points. Injection runs before the superclass onCreate.
 */
package pl.weldevo.notepad.core.app;

import android.app.Application;

import androidx.annotation.CallSuper;

import app.di.AppComponent;
import app.di.SingletonC;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link NotepadApplication}: owns the application component (AppComponent's
 * singleton graph, built on first use) and injects the application before its onCreate runs.
 */
public abstract class Hilt_NotepadApplication extends Application implements GeneratedComponentManagerHolder {
    /**
     * Guards against injecting twice if hiltInternalInject is called more than once.
     */
    private boolean injected = false;

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            // Runs only when the manager first needs the component, and passes this application as
            // the context.
            return AppComponent.builder().applicationModule(new ApplicationContextModule(Hilt_NotepadApplication.this)).build();
        }
    });

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @CallSuper
    @Override
    public void onCreate() {
        // Injecting first means @Inject fields such as NotepadApplication's themeManager are
        // already set when its own onCreate code runs after super.onCreate.
        hiltInternalInject();
        super.onCreate();
    }

    protected void hiltInternalInject() {
        if (!injected) {
            // The flag is set before the injection call, so a repeated call during injection
            // returns at once.
            injected = true;
            ((SingletonC) generatedComponent()).injectNotepadApplication(UnsafeCasts.<NotepadApplication>unsafeCast(this));
        }
    }
}
