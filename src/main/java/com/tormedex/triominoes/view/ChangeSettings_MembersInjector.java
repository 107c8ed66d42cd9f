/*
 * Fills a ChangeSettings instance's local data source and auth manager fields from two providers.
 * injectMembers calls each provider's get once per injection, data source first, and hands the
 * result to the matching static inject method. Callers may also use those methods alone to set a
 * single field.
 */
package com.tormedex.triominoes.view;

import com.tormedex.triominoes.data.LocalDataSource;
import com.tormedex.triominoes.managers.AuthManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeSettings_MembersInjector implements MembersInjector<ChangeSettings> {
  private final Provider<LocalDataSource> localDataSourceProvider;

  private final Provider<AuthManager> authManagerProvider;

  public ChangeSettings_MembersInjector(Provider<LocalDataSource> localDataSourceProvider,
      Provider<AuthManager> authManagerProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.authManagerProvider = authManagerProvider;
  }

  public static MembersInjector<ChangeSettings> create(
      Provider<LocalDataSource> localDataSourceProvider,
      Provider<AuthManager> authManagerProvider) {
    return new ChangeSettings_MembersInjector(localDataSourceProvider, authManagerProvider);}

  @Override
  public void injectMembers(ChangeSettings instance) {
    injectLocalDataSource(instance, localDataSourceProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
  }

  /**
   * Direct assignment requires localDataSource, like authManager, to stay non-private and visible
   * in this package.
   */
  public static void injectLocalDataSource(ChangeSettings instance,
      LocalDataSource localDataSource) {
    instance.localDataSource = localDataSource;
  }

  public static void injectAuthManager(ChangeSettings instance, AuthManager authManager) {
    instance.authManager = authManager;
  }
}
