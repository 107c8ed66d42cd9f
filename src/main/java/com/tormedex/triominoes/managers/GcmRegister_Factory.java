/*
 * Builds a GcmRegister through its constructor, giving it the DataManager that the provider
 * returns at the time get() is called.
 */
package com.tormedex.triominoes.managers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GcmRegister_Factory implements Factory<GcmRegister> {
  private final Provider<DataManager> serverProvider;

  public GcmRegister_Factory(Provider<DataManager> serverProvider) {
    this.serverProvider = serverProvider;
  }

  @Override
  public GcmRegister get() {
    return newInstance(serverProvider.get());
  }

  public static GcmRegister_Factory create(Provider<DataManager> serverProvider) {
    return new GcmRegister_Factory(serverProvider);
  }

  public static GcmRegister newInstance(DataManager server) {
    // A new GcmRegister is made on each call, and none is cached here.
    return new GcmRegister(server);
  }
}
