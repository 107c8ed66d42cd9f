/*
 * Supplies a DeviceTilesDao for Dagger by taking an AppDatabase from the injected provider and
 * passing it to DatabaseModule.INSTANCE.provideDeviceTilesDao. get() asks the provider again on
 * every call. The static provideDeviceTilesDao can be called directly when a database is already
 * at hand.
 */
package com.tormedex.triominoes.di;

import com.tormedex.triominoes.data.AppDatabase;
import com.tormedex.triominoes.data.DeviceTilesDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDeviceTilesDaoFactory implements Factory<DeviceTilesDao> {
  private final Provider<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideDeviceTilesDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DeviceTilesDao get() {
    return provideDeviceTilesDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideDeviceTilesDaoFactory create(
      Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideDeviceTilesDaoFactory(databaseProvider);
  }

  public static DeviceTilesDao provideDeviceTilesDao(AppDatabase database) {
    // checkNotNullFromProvides throws if the module returns null, so callers never receive a null
    // DAO.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDeviceTilesDao(database));
  }
}
