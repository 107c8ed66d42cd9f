/*
 * Fills the dB, server and authManager fields of a MyFirebaseMessagingService from three
 * providers. injectMembers resolves each dependency and hands it to a static setter that assigns
 * the field directly. The fields must therefore be visible within this package. The static setters
 * also let a single field be set alone.
 */
package com.tormedex.triominoes.service;

import com.tormedex.triominoes.data.LocalDataSource;
import com.tormedex.triominoes.managers.AuthManager;
import com.tormedex.triominoes.managers.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFirebaseMessagingService_MembersInjector implements MembersInjector<MyFirebaseMessagingService> {
  private final Provider<LocalDataSource> dBProvider;

  private final Provider<DataManager> serverProvider;

  private final Provider<AuthManager> authManagerProvider;

  public MyFirebaseMessagingService_MembersInjector(Provider<LocalDataSource> dBProvider,
      Provider<DataManager> serverProvider, Provider<AuthManager> authManagerProvider) {
    this.dBProvider = dBProvider;
    this.serverProvider = serverProvider;
    this.authManagerProvider = authManagerProvider;
  }

  public static MembersInjector<MyFirebaseMessagingService> create(
      Provider<LocalDataSource> dBProvider, Provider<DataManager> serverProvider,
      Provider<AuthManager> authManagerProvider) {
    return new MyFirebaseMessagingService_MembersInjector(dBProvider, serverProvider, authManagerProvider);
  }

  @Override
  public void injectMembers(MyFirebaseMessagingService instance) {
    // Each provider is queried here, at injection time. The fields are set in this order, and
    // nothing in the shown code depends on that order.
    injectDB(instance, dBProvider.get());
    injectServer(instance, serverProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
  }

  public static void injectDB(MyFirebaseMessagingService instance, LocalDataSource dB) {
    // This is a plain field write with no check. Calling it again overwrites any earlier value.
    instance.dB = dB;
  }

  public static void injectServer(MyFirebaseMessagingService instance, DataManager server) {
    // Assigns the DataManager the service uses as its server dependency.
    instance.server = server;
  }

  public static void injectAuthManager(MyFirebaseMessagingService instance,
      AuthManager authManager) {
    // Setting this field last means authManager is still unset until both earlier assignments have
    // run.
    instance.authManager = authManager;
  }
}
