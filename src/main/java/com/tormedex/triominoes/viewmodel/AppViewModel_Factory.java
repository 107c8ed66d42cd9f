/*
 * Builds AppViewModel instances for Dagger: the four providers are stored at construction, and
 * each get() call takes a value from every one of them and passes them through newInstance to the
 * AppViewModel constructor. The static create method offers the same setup without calling the
 * constructor directly.
 */
package com.tormedex.triominoes.viewmodel;

import android.app.Application;

import com.tormedex.triominoes.data.LocalDataSource;
import com.tormedex.triominoes.managers.AuthManager;
import com.tormedex.triominoes.managers.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppViewModel_Factory implements Factory<AppViewModel> {
  private final Provider<DataManager> serverProvider;

  private final Provider<LocalDataSource> dBProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<Application> applicationProvider;

  public AppViewModel_Factory(Provider<DataManager> serverProvider,
      Provider<LocalDataSource> dBProvider, Provider<AuthManager> authManagerProvider,
      Provider<Application> applicationProvider) {
    this.serverProvider = serverProvider;
    this.dBProvider = dBProvider;
    this.authManagerProvider = authManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppViewModel get() {
    // Every call asks each provider again, so whether the data manager, local data source, auth
    // manager and application are shared or new depends on how those providers are scoped, not on
    // this class.
    return newInstance(serverProvider.get(), dBProvider.get(), authManagerProvider.get(), applicationProvider.get());
  }

  public static AppViewModel_Factory create(Provider<DataManager> serverProvider,
      Provider<LocalDataSource> dBProvider, Provider<AuthManager> authManagerProvider,
      Provider<Application> applicationProvider) {
    return new AppViewModel_Factory(serverProvider, dBProvider, authManagerProvider, applicationProvider);
  }

  public static AppViewModel newInstance(DataManager server, LocalDataSource dB,
      AuthManager authManager, Application application) {
    return new AppViewModel(server, dB, authManager, application);
  }
}
