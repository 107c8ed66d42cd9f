/*
 * Assigns a SelectGamesActivity's local data source, data manager and auth manager from three
 * stored providers. create and the constructor only keep the providers. injectMembers then calls
 * get on each, once per injection and in that order, and passes each result to the matching static
 * method, which can also set one field on its own.
 */
package com.tormedex.triominoes.view;

import com.tormedex.triominoes.data.LocalDataSource;
import com.tormedex.triominoes.managers.AuthManager;
import com.tormedex.triominoes.managers.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectGamesActivity_MembersInjector implements MembersInjector<SelectGamesActivity> {
  private final Provider<LocalDataSource> dBProvider;

  private final Provider<DataManager> serverProvider;

  private final Provider<AuthManager> authManagerProvider;

  public SelectGamesActivity_MembersInjector(Provider<LocalDataSource> dBProvider,
      Provider<DataManager> serverProvider, Provider<AuthManager> authManagerProvider) {
    // Providers are kept, not their values, so each injection asks for the dependencies again.
    this.dBProvider = dBProvider;
    this.serverProvider = serverProvider;
    this.authManagerProvider = authManagerProvider;
  }

  public static MembersInjector<SelectGamesActivity> create(
      Provider<LocalDataSource> dBProvider, Provider<DataManager> serverProvider,
      Provider<AuthManager> authManagerProvider) {
    return new SelectGamesActivity_MembersInjector(dBProvider, serverProvider, authManagerProvider);}

  @Override
  public void injectMembers(SelectGamesActivity instance) {
    injectDB(instance, dBProvider.get());
    injectServer(instance, serverProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
  }

  public static void injectDB(SelectGamesActivity instance, LocalDataSource dB) {
    instance.dB = dB;
  }

  /**
   * Direct write; server must stay non-private and reachable from this package.
   */
  public static void injectServer(SelectGamesActivity instance, DataManager server) {
    instance.server = server;
  }

  public static void injectAuthManager(SelectGamesActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }
}
