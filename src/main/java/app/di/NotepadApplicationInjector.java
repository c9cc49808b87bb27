/*
 * Dagger uses this to fill NotepadApplication's themeManager field: injectMembers takes one
 * ThemeManager from the provider and assigns it through injectThemeManager.
 */
package app.di;

import app.theme.ThemeManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import pl.weldevo.notepad.core.app.NotepadApplication;

/**
 * Dagger members injector for {@link NotepadApplication}: sets its ThemeManager field.
 */
public final class NotepadApplicationInjector implements MembersInjector<NotepadApplication> {
    private final Provider<ThemeManager> themeManagerProvider;

    public NotepadApplicationInjector(Provider<ThemeManager> themeManagerProvider) {
        this.themeManagerProvider = themeManagerProvider;
    }

    public static MembersInjector<NotepadApplication> create(Provider<ThemeManager> themeManagerProvider) {
        return new NotepadApplicationInjector(themeManagerProvider);
    }

    @Override
    public void injectMembers(NotepadApplication instance) {
        // The provider is asked again on each call, so whether the same ThemeManager comes back
        // depends on how its binding is scoped.
        injectThemeManager(instance, themeManagerProvider.get());
    }

    @InjectedFieldSignature("pl.weldevo.notepad.core.app.NotepadApplication.themeManager")
    public static void injectThemeManager(NotepadApplication instance, ThemeManager themeManager) {
        // This is a direct field write, so themeManager must stay reachable from the app.di
        // package.
        instance.themeManager = themeManager;
    }
}
