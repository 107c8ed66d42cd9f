/*
 * Supplies a GameSetupStartActivity with five dependencies: auth manager, data manager, local data
 * source, a Retrofit instance and the GameApi. The constructor and create only store the
 * providers, and nothing is fetched until injectMembers runs. That method calls each get once and
 * assigns the fields in that order. Each static inject method sets one field and can be called
 * alone.
 */
package com.tormedex.triominoes.view;

import com.tormedex.triominoes.data.LocalDataSource;
import com.tormedex.triominoes.managers.AuthManager;
import com.tormedex.triominoes.managers.DataManager;
import com.tormedex.triominoes.network.GameApi;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class GameSetupStartActivity_MembersInjector implements MembersInjector<GameSetupStartActivity> {
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<LocalDataSource> localDataSourceProvider;

  /**
   * Kept apart from apiProvider; each is fetched with its own get call during injectMembers.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<GameApi> apiProvider;

  public GameSetupStartActivity_MembersInjector(Provider<AuthManager> authManagerProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<LocalDataSource> localDataSourceProvider, Provider<Retrofit> retrofitProvider,
      Provider<GameApi> apiProvider) {
    this.authManagerProvider = authManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.retrofitProvider = retrofitProvider;
    this.apiProvider = apiProvider;
  }

  /**
   * Factory taking the same arguments, in the same order, as the constructor.
   */
  public static MembersInjector<GameSetupStartActivity> create(
      Provider<AuthManager> authManagerProvider, Provider<DataManager> dataManagerProvider,
      Provider<LocalDataSource> localDataSourceProvider, Provider<Retrofit> retrofitProvider,
      Provider<GameApi> apiProvider) {
    return new GameSetupStartActivity_MembersInjector(authManagerProvider, dataManagerProvider, localDataSourceProvider, retrofitProvider, apiProvider);}

  /**
   * Calls get on every provider each time it runs, so injecting the same activity twice may
   * replace fields with new objects when a binding is unscoped.
   */
  @Override
  public void injectMembers(GameSetupStartActivity instance) {
    injectAuthManager(instance, authManagerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectLocalDataSource(instance, localDataSourceProvider.get());
    injectRetrofit(instance, retrofitProvider.get());
    injectApi(instance, apiProvider.get());
  }

  public static void injectAuthManager(GameSetupStartActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectDataManager(GameSetupStartActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectLocalDataSource(GameSetupStartActivity instance,
      LocalDataSource localDataSource) {
    instance.localDataSource = localDataSource;
  }

  /**
   * Assigns the field directly, so retrofit and the other four targets must stay non-private and
   * reachable from this package.
   */
  public static void injectRetrofit(GameSetupStartActivity instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectApi(GameSetupStartActivity instance, GameApi api) {
    instance.api = api;
  }
}
