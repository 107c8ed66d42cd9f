/*
 * Supplies a GameApi by taking a Retrofit from its provider and calling getGameApi on a
 * NetworkModule instance held by the factory. The static getGameApi lets a caller that already has
 * both objects skip the factory.
 */
package com.tormedex.triominoes.di;

import com.tormedex.triominoes.network.GameApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_GetGameApiFactory implements Factory<GameApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_GetGameApiFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GameApi get() {
    return getGameApi(module, retrofitProvider.get());
  }

  public static NetworkModule_GetGameApiFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_GetGameApiFactory(module, retrofitProvider);
  }

  public static GameApi getGameApi(NetworkModule instance, Retrofit retrofit) {
    // The Retrofit is passed straight through to the module, and a null GameApi result throws
    // instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.getGameApi(retrofit));
  }
}
