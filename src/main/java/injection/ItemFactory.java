/*
 * Builds Item objects for injection. get() takes a Settings and an Executor from the two providers
 * on every call and passes them to newInstance, which constructs the Item. create() builds the
 * factory itself.
 */
package injection;

import executor.Executor;
import settings.Settings;

import javax.inject.Provider;

public final class ItemFactory implements yg.c_2<Item> {
  private final Provider<Settings> settingsProvider;

  private final Provider<Executor> executorProvider;

  public ItemFactory(Provider<Settings> settingsProvider,
      Provider<Executor> executorProvider) {
    this.settingsProvider = settingsProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public Item get() {
    return newInstance(settingsProvider.get(), executorProvider.get());
  }

  public static ItemFactory create(Provider<Settings> settingsProvider,
      Provider<Executor> executorProvider) {
    return new ItemFactory(settingsProvider, executorProvider);
  }

  public static Item newInstance(Settings settings,
      Executor executor) {
    return new Item(settings, executor);
  }
}
