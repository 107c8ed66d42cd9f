/*
 * Gives a SplashActivity its auth manager and data manager. injectMembers fetches each from its
 * provider once per call, auth manager first, and assigns it through the static inject method,
 * which can also be called alone.
 */
package com.tormedex.triominoes.view;

import com.tormedex.triominoes.managers.AuthManager;
import com.tormedex.triominoes.managers.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  /**
   * Only stores the providers; no dependency is obtained until injectMembers runs.
   */
  public SplashActivity_MembersInjector(Provider<AuthManager> authManagerProvider,
      Provider<DataManager> dataManagerProvider) {
    this.authManagerProvider = authManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<AuthManager> authManagerProvider,
      Provider<DataManager> dataManagerProvider) {
    return new SplashActivity_MembersInjector(authManagerProvider, dataManagerProvider);}

  @Override
  public void injectMembers(SplashActivity instance) {
    injectAuthManager(instance, authManagerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * Both setters write the activity's fields directly, so authManager and dataManager must stay
   * non-private and visible in this package.
   */
  public static void injectAuthManager(SplashActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectDataManager(SplashActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
