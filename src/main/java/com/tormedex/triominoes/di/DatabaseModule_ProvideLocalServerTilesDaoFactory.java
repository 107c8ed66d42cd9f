/*
 * Supplies a LocalServerTilesDao for Dagger. It reads an AppDatabase from the provider and
 * delegates to DatabaseModule.INSTANCE.provideLocalServerTilesDao.
 */
package com.tormedex.triominoes.di;

import com.tormedex.triominoes.data.AppDatabase;
import com.tormedex.triominoes.data.LocalServerTilesDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideLocalServerTilesDaoFactory implements Factory<LocalServerTilesDao> {
  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideLocalServerTilesDaoFactory(
      Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocalServerTilesDao get() {
    // The database is resolved at call time, not at construction, so building this factory does
    // not open or create the database.
    return provideLocalServerTilesDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideLocalServerTilesDaoFactory create(
      Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideLocalServerTilesDaoFactory(databaseProvider);
  }

  public static LocalServerTilesDao provideLocalServerTilesDao(AppDatabase database) {
    // The module result is null-checked, and a null becomes an exception here rather than a later
    // failure in a consumer.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideLocalServerTilesDao(database));
  }
}
