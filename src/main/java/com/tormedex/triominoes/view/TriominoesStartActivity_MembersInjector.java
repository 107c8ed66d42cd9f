/*
 * Injects a TriominoesStartActivity with an auth manager, a local data source and a data manager.
 * The providers are stored at construction. injectMembers calls each get once per run: auth
 * manager first, then data source, then data manager. Each static inject method sets one field and
 * can run on its own.
 */
package com.tormedex.triominoes.view;

import com.tormedex.triominoes.data.LocalDataSource;
import com.tormedex.triominoes.managers.AuthManager;
import com.tormedex.triominoes.managers.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TriominoesStartActivity_MembersInjector implements MembersInjector<TriominoesStartActivity> {
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<LocalDataSource> dBProvider;

  private final Provider<DataManager> serverProvider;

  public TriominoesStartActivity_MembersInjector(Provider<AuthManager> authManagerProvider,
      Provider<LocalDataSource> dBProvider, Provider<DataManager> serverProvider) {
    this.authManagerProvider = authManagerProvider;
    this.dBProvider = dBProvider;
    this.serverProvider = serverProvider;
  }

  public static MembersInjector<TriominoesStartActivity> create(
      Provider<AuthManager> authManagerProvider, Provider<LocalDataSource> dBProvider,
      Provider<DataManager> serverProvider) {
    return new TriominoesStartActivity_MembersInjector(authManagerProvider, dBProvider, serverProvider);}

  /**
   * Each run fetches through get again and overwrites all three fields, whatever they held before.
   */
  @Override
  public void injectMembers(TriominoesStartActivity instance) {
    injectAuthManager(instance, authManagerProvider.get());
    injectDB(instance, dBProvider.get());
    injectServer(instance, serverProvider.get());
  }

  public static void injectAuthManager(TriominoesStartActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  /**
   * Writes dB directly, so it must stay non-private and visible in this package.
   */
  public static void injectDB(TriominoesStartActivity instance, LocalDataSource dB) {
    instance.dB = dB;
  }

  public static void injectServer(TriominoesStartActivity instance, DataManager server) {
    instance.server = server;
  }
}
