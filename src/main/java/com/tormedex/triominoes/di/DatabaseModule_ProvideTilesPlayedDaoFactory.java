/*
 * Supplies a TilesPlayedDao for Dagger. get() pulls an AppDatabase from the provider and hands it
 * to DatabaseModule.INSTANCE.provideTilesPlayedDao, which holds the actual lookup.
 */
package com.tormedex.triominoes.di;

import com.tormedex.triominoes.data.AppDatabase;
import com.tormedex.triominoes.data.TilesPlayedDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideTilesPlayedDaoFactory implements Factory<TilesPlayedDao> {
  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideTilesPlayedDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TilesPlayedDao get() {
    return provideTilesPlayedDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideTilesPlayedDaoFactory create(
      Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideTilesPlayedDaoFactory(databaseProvider);
  }

  public static TilesPlayedDao provideTilesPlayedDao(AppDatabase database) {
    // Static so it can run without a factory instance. It throws instead of returning null if the
    // module yields null.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideTilesPlayedDao(database));
  }
}
