/*
 * Builds PlayerViewModel instances in two steps: newInstance calls the constructor with the data
 * manager, local data source and application, and get() then hands the new object to
 * PlayerViewModel_MembersInjector to set its authManager field. That order is needed because a
 * field can only be set on an instance that already exists.
 */
package com.tormedex.triominoes.viewmodel;

import android.app.Application;

import com.tormedex.triominoes.data.LocalDataSource;
import com.tormedex.triominoes.managers.AuthManager;
import com.tormedex.triominoes.managers.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  private final Provider<DataManager> serverProvider;

  private final Provider<LocalDataSource> dBProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AuthManager> authManagerProvider;

  public PlayerViewModel_Factory(Provider<DataManager> serverProvider,
      Provider<LocalDataSource> dBProvider, Provider<Application> applicationProvider,
      Provider<AuthManager> authManagerProvider) {
    this.serverProvider = serverProvider;
    this.dBProvider = dBProvider;
    this.applicationProvider = applicationProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public PlayerViewModel get() {
    PlayerViewModel instance = newInstance(serverProvider.get(), dBProvider.get(), applicationProvider.get());
    // Until this line runs, this factory has not set the instance's authManager field, so the
    // PlayerViewModel constructor cannot rely on it, and an object made through newInstance alone
    // lacks it.
    PlayerViewModel_MembersInjector.injectAuthManager(instance, authManagerProvider.get());
    return instance;
  }

  public static PlayerViewModel_Factory create(Provider<DataManager> serverProvider,
      Provider<LocalDataSource> dBProvider, Provider<Application> applicationProvider,
      Provider<AuthManager> authManagerProvider) {
    return new PlayerViewModel_Factory(serverProvider, dBProvider, applicationProvider, authManagerProvider);
  }

  public static PlayerViewModel newInstance(DataManager server, LocalDataSource dB,
      Application application) {
    return new PlayerViewModel(server, dB, application);
  }
}
