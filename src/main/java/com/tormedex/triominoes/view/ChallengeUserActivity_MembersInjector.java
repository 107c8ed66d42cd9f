/*
 * Fills the three dependency fields of a ChallengeUserActivity from providers held since
 * construction. injectMembers asks each provider once per call and assigns the local data source,
 * then the data manager, then the auth manager. The static inject methods set one field each and
 * can be used alone.
 */
package com.tormedex.triominoes.view;

import com.tormedex.triominoes.data.LocalDataSource;
import com.tormedex.triominoes.managers.AuthManager;
import com.tormedex.triominoes.managers.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChallengeUserActivity_MembersInjector implements MembersInjector<ChallengeUserActivity> {
  /**
   * Provider.get may give a fresh or a shared object per call, depending on how the binding is
   * scoped.
   */
  private final Provider<LocalDataSource> dBProvider;

  private final Provider<DataManager> serverProvider;

  private final Provider<AuthManager> authManagerProvider;

  public ChallengeUserActivity_MembersInjector(Provider<LocalDataSource> dBProvider,
      Provider<DataManager> serverProvider, Provider<AuthManager> authManagerProvider) {
    this.dBProvider = dBProvider;
    this.serverProvider = serverProvider;
    this.authManagerProvider = authManagerProvider;
  }

  public static MembersInjector<ChallengeUserActivity> create(Provider<LocalDataSource> dBProvider,
      Provider<DataManager> serverProvider, Provider<AuthManager> authManagerProvider) {
    return new ChallengeUserActivity_MembersInjector(dBProvider, serverProvider, authManagerProvider);}

  @Override
  public void injectMembers(ChallengeUserActivity instance) {
    injectDB(instance, dBProvider.get());
    injectServer(instance, serverProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
  }

  /**
   * Writes the field directly, so dB must stay non-private and visible in this package.
   */
  public static void injectDB(ChallengeUserActivity instance, LocalDataSource dB) {
    instance.dB = dB;
  }

  public static void injectServer(ChallengeUserActivity instance, DataManager server) {
    instance.server = server;
  }

  public static void injectAuthManager(ChallengeUserActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }
}
