/*
 * Connects a Dagger Hilt fragment component to this fragment and injects the concrete
 * EmojiPickerFragment once it attaches. Attaching caches a wrapped context and lazily builds the
 * component manager, whose component is cast to EmojiPickerFragment_GeneratedInjector. getContext
 * and the layout inflater hand out wrapped contexts, and the view-model factory is routed through
 * a helper together with the default one.
 */
package pl.weldevo.notepad.addEditNote.emoji;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import e.a.c.b_2;
import e.a.c.c_2;
import e.a.c.d_2;

import pl.weldevo.notepad.architecture.fragments.BaseFragment;

public abstract class Hilt_EmojiPickerFragment extends BaseFragment implements b_2 {
    /**
     * Declared volatile because componentManagerInternal reads it outside the lock.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private ContextWrapper componentContext;
    private boolean injected = false;

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManagerInternal().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null only before any attach; once a wrapper is cached, it is returned even if
        // the base context has since gone null.
        if (super.getContext() == null && this.componentContext == null) {
            return null;
        } else {
            this.initializeComponentContext();
            return this.componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands this fragment and the base class's default factory to a_2.b and returns its result
        // in place of the default.
        return e.a.b.d.d.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!this.injected) {
            // Marked first, so a later onAttach call, or a failed injection, never runs the
            // injector again.
            this.injected = true;
            ((EmojiPickerFragment_GeneratedInjector)this.generatedComponent()).injectEmojiPickerFragment((EmojiPickerFragment) d_2.a(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    public final FragmentComponentManager componentManagerInternal() {
        if (this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                // Rechecked under the lock so that only one manager is ever stored, even when
                // threads race past the outer check.
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    public b_2 componentManager() {
        return this.componentManagerInternal();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Holds when this is the first attach or the cached wrapper belongs to the same activity;
        // the check runs before initializeComponentContext could reuse the old wrapper.
        c_2.d(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        this.inject();
    }

}
