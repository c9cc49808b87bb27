/*
 * Builds a new Dependencies from a DataSource, a ResourceHelper and a PrefsStore, each taken from
 * its own provider when get is called.
 */
package factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import data.DataSource;
import di.factory.PrefsStore;
import resources.ResourceHelper;

/**
 * Dagger factory for {@link Dependencies}.
 */
public final class DependencyFactory implements Factory<Dependencies> {

    private final Provider<DataSource> dataSourceProvider;
    private final Provider<ResourceHelper> resourceProvider;

    private final Provider<PrefsStore> prefsProvider;

    public DependencyFactory(Provider<DataSource> dataSourceProvider, Provider<ResourceHelper> resourceProvider, Provider<PrefsStore> prefsProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.resourceProvider = resourceProvider;
        this.prefsProvider = prefsProvider;
    }

    /**
     * create only wraps the three providers; nothing is resolved until get runs.
     */
    public static DependencyFactory create(Provider<DataSource> dataSourceProvider, Provider<ResourceHelper> resourceProvider, Provider<PrefsStore> prefsProvider) {
        return new DependencyFactory(dataSourceProvider, resourceProvider, prefsProvider);
    }

    /**
     * Takes already resolved values and calls the constructor directly, so a Dependencies can be
     * made without any providers.
     */
    public static Dependencies newInstance(DataSource dataSource, ResourceHelper resourceHelper, PrefsStore prefsStore) {
        return new Dependencies(dataSource, resourceHelper, prefsStore);
    }

    @Override
    public Dependencies get() {
        // Each call resolves the providers in argument order (data source, resources, prefs) and
        // returns a fresh Dependencies; no instance is kept between calls.
        return newInstance(dataSourceProvider.get(), resourceProvider.get(), prefsProvider.get());
    }

}
