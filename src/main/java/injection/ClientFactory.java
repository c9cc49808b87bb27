/*
 * Builds Client objects for injection. get() takes a Settings and an Executor from the two
 * providers on every call and hands them to newInstance, which constructs the Client. create() is
 * a static shortcut for building the factory itself.
 */
package injection;

import executor.Executor;
import settings.Settings;

import javax.inject.Provider;

public final class ClientFactory implements yg.c_2<Client> {
  private final Provider<Settings> settingsProvider;

  private final Provider<Executor> executorProvider;

  public ClientFactory(Provider<Settings> settingsProvider,
      Provider<Executor> executorProvider) {
    this.settingsProvider = settingsProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public Client get() {
    // Each call asks both providers again, so whether instances are shared depends on those
    // providers.
    return newInstance(settingsProvider.get(), executorProvider.get());
  }

  public static ClientFactory create(Provider<Settings> settingsProvider,
      Provider<Executor> executorProvider) {
    return new ClientFactory(settingsProvider, executorProvider);
  }

  public static Client newInstance(Settings settings,
      Executor executor) {
    return new Client(settings, executor);
  }
}
