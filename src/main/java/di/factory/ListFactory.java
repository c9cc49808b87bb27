/*
 * Supplies a Registry built from a list obtained lazily through an injected Provider. create and
 * the constructor only store the provider, and newInstance wraps a given list in a new Registry.
 */
package di.factory;

import java.util.List;

import javax.inject.Provider;

import inject.ValueProvider;

public final class ListFactory implements ValueProvider<Registry> {
    private final Provider<List<? extends RegistryEntry>> gSONConverterFactoryProvider;

    public ListFactory(Provider<List<? extends RegistryEntry>> gSONConverterFactoryProvider) {
        this.gSONConverterFactoryProvider = gSONConverterFactoryProvider;
    }

    public static ListFactory create(Provider<List<? extends RegistryEntry>> gSONConverterFactoryProvider) {
        return new ListFactory(gSONConverterFactoryProvider);
    }

    public static Registry newInstance(List<? extends RegistryEntry> set) {
        return new Registry(set);
    }

    @Override
    public Registry get() {
        // Asks the provider on every call, so each get returns a new Registry.
        return newInstance(gSONConverterFactoryProvider.get());
    }
}
