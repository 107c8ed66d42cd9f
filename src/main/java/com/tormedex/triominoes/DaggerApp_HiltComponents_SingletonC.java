/*
 * Builds the app-wide object graph from one Application and hands its parts to the activities, the
 * messaging service and the view models. The constructor wires each Provider in dependency order.
 * The database comes first, and LocalDataSource reads its DAOs from it. Retrofit feeds GameApi,
 * and DataManager draws on GameApi, LocalDataSource and AuthManager; the view model factories come
 * last because they take the finished providers. Each provider wrapped in DoubleCheck builds its
 * object on the first get() and returns that same object afterwards. The inject methods pass these
 * providers to each entry point's MembersInjector, and viewModelFactory looks up view model
 * providers by class name in a map that only the constructor fills.
 */
package com.tormedex.triominoes;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.tormedex.triominoes.data.AppDatabase;
import com.tormedex.triominoes.data.LocalDataSource;
import com.tormedex.triominoes.di.DatabaseModule;
import com.tormedex.triominoes.di.DatabaseModule_ProvideDeviceTilesDaoFactory;
import com.tormedex.triominoes.di.DatabaseModule_ProvideLocalServerTilesDaoFactory;
import com.tormedex.triominoes.di.DatabaseModule_ProvideMyTilesDaoFactory;
import com.tormedex.triominoes.di.DatabaseModule_ProvideTilesPlayedDaoFactory;
import com.tormedex.triominoes.di.DatabaseModule_ProvidesAuthManagerFactory;
import com.tormedex.triominoes.di.NetworkModule;
import com.tormedex.triominoes.di.NetworkModule_GetDataManagerFactory;
import com.tormedex.triominoes.di.NetworkModule_GetGameApiFactory;
import com.tormedex.triominoes.managers.AuthManager;
import com.tormedex.triominoes.managers.DataManager;
import com.tormedex.triominoes.network.GameApi;
import com.tormedex.triominoes.service.MyFirebaseMessagingService;
import com.tormedex.triominoes.service.MyFirebaseMessagingService_GeneratedInjector;
import com.tormedex.triominoes.service.MyFirebaseMessagingService_MembersInjector;
import com.tormedex.triominoes.view.ChallengeUserActivity;
import com.tormedex.triominoes.view.ChallengeUserActivity_GeneratedInjector;
import com.tormedex.triominoes.view.ChallengeUserActivity_MembersInjector;
import com.tormedex.triominoes.view.ChangeSettings;
import com.tormedex.triominoes.view.ChangeSettings_GeneratedInjector;
import com.tormedex.triominoes.view.ChangeSettings_MembersInjector;
import com.tormedex.triominoes.view.GameSetupStartActivity;
import com.tormedex.triominoes.view.GameSetupStartActivity_GeneratedInjector;
import com.tormedex.triominoes.view.GameSetupStartActivity_MembersInjector;
import com.tormedex.triominoes.view.PersonalStatsActivity;
import com.tormedex.triominoes.view.PersonalStatsActivity_GeneratedInjector;
import com.tormedex.triominoes.view.PersonalStatsActivity_MembersInjector;
import com.tormedex.triominoes.view.SelectGamesActivity;
import com.tormedex.triominoes.view.SelectGamesActivity_GeneratedInjector;
import com.tormedex.triominoes.view.SelectGamesActivity_MembersInjector;
import com.tormedex.triominoes.view.SplashActivity;
import com.tormedex.triominoes.view.SplashActivity_GeneratedInjector;
import com.tormedex.triominoes.view.SplashActivity_MembersInjector;
import com.tormedex.triominoes.view.TriominoesStartActivity;
import com.tormedex.triominoes.view.TriominoesStartActivity_GeneratedInjector;
import com.tormedex.triominoes.view.TriominoesStartActivity_MembersInjector;
import com.tormedex.triominoes.viewmodel.AppViewModel_Factory;
import com.tormedex.triominoes.viewmodel.AppViewModel_HiltModules;
import com.tormedex.triominoes.viewmodel.GameViewModel_Factory;
import com.tormedex.triominoes.viewmodel.GameViewModel_HiltModules;
import com.tormedex.triominoes.viewmodel.PlayerViewModel_Factory;
import com.tormedex.triominoes.viewmodel.PlayerViewModel_HiltModules_KeyModule_ProvideFactory;

import dagger.internal.DoubleCheck;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * The singleton graph that Hilt's processor would write for App, by hand: the database, the
 * LocalDataSource, Retrofit, GameApi and DataManager are one instance each; the entry points'
 * fields are filled through their MembersInjectors, and view models are built by their factories,
 * keyed by the names that their *_HiltModules give.
 */
public final class DaggerApp_HiltComponents_SingletonC implements
    SplashActivity_GeneratedInjector, GameSetupStartActivity_GeneratedInjector,
    SelectGamesActivity_GeneratedInjector, ChallengeUserActivity_GeneratedInjector,
    TriominoesStartActivity_GeneratedInjector, ChangeSettings_GeneratedInjector,
    PersonalStatsActivity_GeneratedInjector, WorldWideStatsActivity_GeneratedInjector,
    MyFirebaseMessagingService_GeneratedInjector {
  /**
   * Returns the Application given to the constructor, for factories that ask for the Application
   * type rather than a Context.
   */
  private final Provider<Application> applicationProvider;

  /**
   * Not wrapped in DoubleCheck, so every get() on this provider goes back to the factory rather
   * than to a stored instance.
   */
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<AppDatabase> provideDatabaseProvider;

  /**
   * One LocalDataSource for the whole graph, shared by DataManager, every view model and every
   * entry point listed below.
   */
  private final Provider<LocalDataSource> localDataSourceProvider;

  private final Provider<retrofit2.Retrofit> getRetrofitProvider;

  private final Provider<GameApi> getGameApiProvider;

  private final Provider<DataManager> getDataManagerProvider;

  /**
   * Keyed by the strings that the KeyModule provide() calls return. Only the constructor writes to
   * it; viewModelFactory only reads it.
   */
  private final Map<String, Provider<? extends ViewModel>> viewModelProviders = new HashMap<>();

  public DaggerApp_HiltComponents_SingletonC(Application application) {
    NetworkModule networkModule = new NetworkModule();
    // Both lambdas return the same Application on every get(); the Context-typed one feeds module
    // factories that ask for a Context.
    Provider<Context> contextProvider = () -> application;
    this.applicationProvider = () -> application;
    this.authManagerProvider = DatabaseModule_ProvidesAuthManagerFactory.create(contextProvider);
    // Lazy: the database is opened on the first get(), and every DAO handed to LocalDataSource
    // below comes from that one instance.
    this.provideDatabaseProvider = DoubleCheck.provider(
        () -> DatabaseModule.INSTANCE.provideDatabase(application));
    // Each provideDatabaseProvider.get() here returns the same AppDatabase, so all seven DAOs
    // share one database. The field must already be assigned when this line runs, because the
    // lambda reads it.
    this.localDataSourceProvider = DoubleCheck.provider(() -> new LocalDataSource(
        DatabaseModule.INSTANCE.provideGameDao(provideDatabaseProvider.get()),
        DatabaseModule.INSTANCE.providePlayerDao(provideDatabaseProvider.get()),
        DatabaseModule_ProvideTilesPlayedDaoFactory.create(provideDatabaseProvider).get(),
        DatabaseModule_ProvideDeviceTilesDaoFactory.create(provideDatabaseProvider).get(),
        DatabaseModule_ProvideMyTilesDaoFactory.create(provideDatabaseProvider).get(),
        DatabaseModule.INSTANCE.provideStatsDao(provideDatabaseProvider.get()),
        DatabaseModule_ProvideLocalServerTilesDaoFactory.create(provideDatabaseProvider).get(),
        authManagerProvider.get()));
    // Retrofit is built once, on first use, by the NetworkModule created above; GameApi on the
    // next line is made from that instance.
    this.getRetrofitProvider = DoubleCheck.provider(networkModule::getRetrofit);
    this.getGameApiProvider = DoubleCheck.provider(
        NetworkModule_GetGameApiFactory.create(networkModule, getRetrofitProvider));
    // DataManager takes the single GameApi and LocalDataSource, so every consumer of DataManager
    // shares one Retrofit and one database through it.
    this.getDataManagerProvider = DoubleCheck.provider(NetworkModule_GetDataManagerFactory.create(
        networkModule, getGameApiProvider, localDataSourceProvider, authManagerProvider));
    // Registers the three view models. Any class not put in this map makes the factory's create
    // throw instead of returning a view model.
    viewModelProviders.put(AppViewModel_HiltModules.KeyModule.provide(), AppViewModel_Factory.create(
        getDataManagerProvider, localDataSourceProvider, authManagerProvider, applicationProvider));
    viewModelProviders.put(GameViewModel_HiltModules.KeyModule.provide(), GameViewModel_Factory.create(
        getDataManagerProvider, localDataSourceProvider, applicationProvider));
    viewModelProviders.put(PlayerViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
        PlayerViewModel_Factory.create(getDataManagerProvider, localDataSourceProvider,
            applicationProvider, authManagerProvider));
  }

  /**
   * What HiltViewModelFactory gives the entry points: the view model bound under the class's name.
   */
  public ViewModelProvider.Factory viewModelFactory() {
    // A new Factory object is made per call, but it only reads the shared map, so every instance
    // behaves the same. ViewModelProvider keeps what create returns in the owner's ViewModelStore,
    // so create runs once per owner and class.
    return new ViewModelProvider.Factory() {
      @Override
      @SuppressWarnings("unchecked")
      public <T extends ViewModel> T create(Class<T> modelClass) {
        // The lookup succeeds only when a key string equals modelClass.getName() exactly.
        Provider<? extends ViewModel> provider = viewModelProviders.get(modelClass.getName());
        // Fails at once with the class name, rather than returning null to ViewModelProvider.
        if (provider == null) {
          throw new IllegalArgumentException("No view model bound for " + modelClass.getName());
        }
        // The unchecked cast holds as long as each key names the class that its provider builds.
        return (T) provider.get();
      }
    };
  }

  @Override
  public void injectSplashActivity(SplashActivity splashActivity) {
    // Each inject call makes a fresh MembersInjector over the shared providers and fills the
    // fields at once. Every field except AuthManager comes from a DoubleCheck provider, so those
    // fields get the same objects on every injection.
    SplashActivity_MembersInjector.create(authManagerProvider, getDataManagerProvider)
        .injectMembers(splashActivity);
  }

  @Override
  public void injectGameSetupStartActivity(GameSetupStartActivity gameSetupStartActivity) {
    // The only entry point here that also receives Retrofit and GameApi directly. The arguments
    // follow the order that this MembersInjector's create expects.
    GameSetupStartActivity_MembersInjector.create(authManagerProvider, getDataManagerProvider,
        localDataSourceProvider, getRetrofitProvider, getGameApiProvider)
        .injectMembers(gameSetupStartActivity);
  }

  @Override
  public void injectSelectGamesActivity(SelectGamesActivity selectGamesActivity) {
    SelectGamesActivity_MembersInjector.create(localDataSourceProvider, getDataManagerProvider,
        authManagerProvider).injectMembers(selectGamesActivity);
  }

  @Override
  public void injectChallengeUserActivity(ChallengeUserActivity challengeUserActivity) {
    ChallengeUserActivity_MembersInjector.create(localDataSourceProvider, getDataManagerProvider,
        authManagerProvider).injectMembers(challengeUserActivity);
  }

  @Override
  public void injectTriominoesStartActivity(TriominoesStartActivity triominoesStartActivity) {
    TriominoesStartActivity_MembersInjector.create(authManagerProvider, localDataSourceProvider,
        getDataManagerProvider).injectMembers(triominoesStartActivity);
  }

  @Override
  public void injectChangeSettings(ChangeSettings changeSettings) {
    ChangeSettings_MembersInjector.create(localDataSourceProvider, authManagerProvider)
        .injectMembers(changeSettings);
  }

  @Override
  public void injectPersonalStatsActivity(PersonalStatsActivity personalStatsActivity) {
    PersonalStatsActivity_MembersInjector.create(localDataSourceProvider, getDataManagerProvider,
        authManagerProvider).injectMembers(personalStatsActivity);
  }

  @Override
  public void injectWorldWideStatsActivity(WorldWideStatsActivity worldWideStatsActivity) {
    // WorldWideStatsActivity and its injector types need no import, so they are in this package.
    // Hilt_WorldWideStatsActivity reaches this method by casting the component to
    // WorldWideStatsActivity_GeneratedInjector.
    WorldWideStatsActivity_MembersInjector.create(getDataManagerProvider, localDataSourceProvider,
        authManagerProvider).injectMembers(worldWideStatsActivity);
  }

  @Override
  public void injectMyFirebaseMessagingService(
      MyFirebaseMessagingService myFirebaseMessagingService) {
    // A Service rather than an activity, but its fields are filled the same way and from the same
    // providers.
    MyFirebaseMessagingService_MembersInjector.create(localDataSourceProvider,
        getDataManagerProvider, authManagerProvider).injectMembers(myFirebaseMessagingService);
  }
}
