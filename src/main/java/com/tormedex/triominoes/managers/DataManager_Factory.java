/*
 * Builds a DataManager by calling its constructor directly, not through a module method as
 * NetworkModule_GetDataManagerFactory does. get() resolves the three dependencies from their
 * providers and passes them to newInstance.
 */
package com.tormedex.triominoes.managers;

import com.tormedex.triominoes.data.LocalDataSource;
import com.tormedex.triominoes.network.GameApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataManager_Factory implements Factory<DataManager> {
  private final Provider<GameApi> mApiProvider;

  private final Provider<LocalDataSource> dBProvider;

  private final Provider<AuthManager> authManagerProvider;

  public DataManager_Factory(Provider<GameApi> mApiProvider, Provider<LocalDataSource> dBProvider,
      Provider<AuthManager> authManagerProvider) {
    this.mApiProvider = mApiProvider;
    this.dBProvider = dBProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public DataManager get() {
    // The providers are read in the constructor's parameter order (API, local data source, auth
    // manager), and each get() produces a new DataManager.
    return newInstance(mApiProvider.get(), dBProvider.get(), authManagerProvider.get());
  }

  public static DataManager_Factory create(Provider<GameApi> mApiProvider,
      Provider<LocalDataSource> dBProvider, Provider<AuthManager> authManagerProvider) {
    return new DataManager_Factory(mApiProvider, dBProvider, authManagerProvider);
  }

  public static DataManager newInstance(GameApi mApi, LocalDataSource dB,
      AuthManager authManager) {
    // No null check is needed here, because a constructor call cannot yield null.
    return new DataManager(mApi, dB, authManager);
  }
}
