/*
 * Builds GameViewModel instances: the three providers stored at construction are each asked for a
 * value on every get() call, and the results go through newInstance to the GameViewModel
 * constructor. The static create method is another way to set up this factory.
 */
package com.tormedex.triominoes.viewmodel;

import android.app.Application;

import com.tormedex.triominoes.data.LocalDataSource;
import com.tormedex.triominoes.managers.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameViewModel_Factory implements Factory<GameViewModel> {
  private final Provider<DataManager> serverProvider;

  private final Provider<LocalDataSource> dBProvider;

  private final Provider<Application> applicationProvider;

  public GameViewModel_Factory(Provider<DataManager> serverProvider,
      Provider<LocalDataSource> dBProvider, Provider<Application> applicationProvider) {
    this.serverProvider = serverProvider;
    this.dBProvider = dBProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public GameViewModel get() {
    // A new GameViewModel is made on each call, and no AuthManager is involved, since the
    // constructor takes only the data manager, local data source and application.
    return newInstance(serverProvider.get(), dBProvider.get(), applicationProvider.get());
  }

  public static GameViewModel_Factory create(Provider<DataManager> serverProvider,
      Provider<LocalDataSource> dBProvider, Provider<Application> applicationProvider) {
    return new GameViewModel_Factory(serverProvider, dBProvider, applicationProvider);
  }

  public static GameViewModel newInstance(DataManager server, LocalDataSource dB,
      Application application) {
    return new GameViewModel(server, dB, application);
  }
}
