/*
 * Injects a PersonalStatsActivity with its local data source, data manager and auth manager, taken
 * from providers stored at construction. Nothing is fetched until injectMembers, which calls each
 * provider's get once per run in that order. The static inject methods each set a single field and
 * work without an injector instance.
 */
package com.tormedex.triominoes.view;

import com.tormedex.triominoes.data.LocalDataSource;
import com.tormedex.triominoes.managers.AuthManager;
import com.tormedex.triominoes.managers.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalStatsActivity_MembersInjector implements MembersInjector<PersonalStatsActivity> {
  private final Provider<LocalDataSource> dBProvider;

  private final Provider<DataManager> serverProvider;

  private final Provider<AuthManager> authManagerProvider;

  public PersonalStatsActivity_MembersInjector(Provider<LocalDataSource> dBProvider,
      Provider<DataManager> serverProvider, Provider<AuthManager> authManagerProvider) {
    this.dBProvider = dBProvider;
    this.serverProvider = serverProvider;
    this.authManagerProvider = authManagerProvider;
  }

  public static MembersInjector<PersonalStatsActivity> create(
      Provider<LocalDataSource> dBProvider, Provider<DataManager> serverProvider,
      Provider<AuthManager> authManagerProvider) {
    return new PersonalStatsActivity_MembersInjector(dBProvider, serverProvider, authManagerProvider);}

  /**
   * Running it again calls get again and overwrites all three fields.
   */
  @Override
  public void injectMembers(PersonalStatsActivity instance) {
    injectDB(instance, dBProvider.get());
    injectServer(instance, serverProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
  }

  /**
   * A plain field write, which needs dB to stay non-private and visible in this package.
   */
  public static void injectDB(PersonalStatsActivity instance, LocalDataSource dB) {
    instance.dB = dB;
  }

  public static void injectServer(PersonalStatsActivity instance, DataManager server) {
    instance.server = server;
  }

  public static void injectAuthManager(PersonalStatsActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }
}
