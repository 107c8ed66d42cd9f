/*
 * Sets the authManager field on a PlayerViewModel that is already built: injectMembers takes a
 * value from the stored provider, and the static injectAuthManager does the assignment, which
 * PlayerViewModel_Factory also calls directly.
 */
package com.tormedex.triominoes.viewmodel;

import com.tormedex.triominoes.managers.AuthManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerViewModel_MembersInjector implements MembersInjector<PlayerViewModel> {
  private final Provider<AuthManager> authManagerProvider;

  public PlayerViewModel_MembersInjector(Provider<AuthManager> authManagerProvider) {
    this.authManagerProvider = authManagerProvider;
  }

  public static MembersInjector<PlayerViewModel> create(Provider<AuthManager> authManagerProvider) {
    return new PlayerViewModel_MembersInjector(authManagerProvider);
  }

  @Override
  public void injectMembers(PlayerViewModel instance) {
    injectAuthManager(instance, authManagerProvider.get());
  }

  public static void injectAuthManager(PlayerViewModel instance, AuthManager authManager) {
    // This writes the field directly, so the field must be visible from this package and must not
    // be final.
    instance.authManager = authManager;
  }
}
