/*
 * Supplies a DataManager by resolving a GameApi, a LocalDataSource and an AuthManager from their
 * providers and passing them to the getDataManager method of a NetworkModule object. Unlike the
 * DatabaseModule factories, it calls a module instance that was given to its constructor, not a
 * singleton. create() and the constructor take the same arguments.
 */
package com.tormedex.triominoes.di;

import com.tormedex.triominoes.data.LocalDataSource;
import com.tormedex.triominoes.managers.AuthManager;
import com.tormedex.triominoes.managers.DataManager;
import com.tormedex.triominoes.network.GameApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_GetDataManagerFactory implements Factory<DataManager> {
  /**
   * The module object whose getDataManager is invoked. It is held for the factory's lifetime, so
   * every get() uses the same module.
   */
  private final NetworkModule module;

  private final Provider<GameApi> apiProvider;

  private final Provider<LocalDataSource> dBProvider;

  private final Provider<AuthManager> authManagerProvider;

  public NetworkModule_GetDataManagerFactory(NetworkModule module, Provider<GameApi> apiProvider,
      Provider<LocalDataSource> dBProvider, Provider<AuthManager> authManagerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.dBProvider = dBProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public DataManager get() {
    // All three dependencies are fetched before the module call, in this order, on every get().
    return getDataManager(module, apiProvider.get(), dBProvider.get(), authManagerProvider.get());
  }

  public static NetworkModule_GetDataManagerFactory create(NetworkModule module,
      Provider<GameApi> apiProvider, Provider<LocalDataSource> dBProvider,
      Provider<AuthManager> authManagerProvider) {
    return new NetworkModule_GetDataManagerFactory(module, apiProvider, dBProvider, authManagerProvider);
  }

  public static DataManager getDataManager(NetworkModule instance, GameApi api, LocalDataSource dB,
      AuthManager authManager) {
    // Any null returned by the module becomes an exception at this point.
    return Preconditions.checkNotNullFromProvides(instance.getDataManager(api, dB, authManager));
  }
}
