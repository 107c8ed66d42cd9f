/*
 * Supplies an AuthManager for Dagger from an application Context. get() resolves the context
 * through the provider, and the static method asks DatabaseModule.INSTANCE to build the manager.
 */
package com.tormedex.triominoes.di;

import android.content.Context;

import com.tormedex.triominoes.managers.AuthManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidesAuthManagerFactory implements Factory<AuthManager> {
  private final Provider<Context> appContextProvider;

  public DatabaseModule_ProvidesAuthManagerFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public AuthManager get() {
    return providesAuthManager(appContextProvider.get());
  }

  public static DatabaseModule_ProvidesAuthManagerFactory create(
      Provider<Context> appContextProvider) {
    return new DatabaseModule_ProvidesAuthManagerFactory(appContextProvider);
  }

  public static AuthManager providesAuthManager(Context appContext) {
    // The manager is built from whatever Context the provider supplies. A null result from the
    // module raises an exception instead of being returned.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providesAuthManager(appContext));
  }
}
