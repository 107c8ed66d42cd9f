/*
 * Supplies a MyTilesDao for Dagger. get() fetches an AppDatabase from the provider, and the static
 * method asks the singleton DatabaseModule for the DAO.
 */
package com.tormedex.triominoes.di;

import com.tormedex.triominoes.data.AppDatabase;
import com.tormedex.triominoes.data.MyTilesDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideMyTilesDaoFactory implements Factory<MyTilesDao> {
  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideMyTilesDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MyTilesDao get() {
    return provideMyTilesDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideMyTilesDaoFactory create(
      Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideMyTilesDaoFactory(databaseProvider);
  }

  public static MyTilesDao provideMyTilesDao(AppDatabase database) {
    // Wraps the module call in checkNotNullFromProvides, so a null return fails at once instead of
    // being injected.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideMyTilesDao(database));
  }
}
