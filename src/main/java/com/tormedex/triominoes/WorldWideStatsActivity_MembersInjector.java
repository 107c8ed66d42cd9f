/*
 * Fills a WorldWideStatsActivity's injected fields using Dagger's MembersInjector contract.
 * injectMembers gets one value from each provider and passes it to a matching static setter, which
 * assigns the field directly. The static setters can also be called on their own with a value that
 * is already at hand.
 */
package com.tormedex.triominoes;

import com.tormedex.triominoes.data.LocalDataSource;
import com.tormedex.triominoes.managers.AuthManager;
import com.tormedex.triominoes.managers.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

// Members injector that sets the activity's three injected fields
// (DataManager, LocalDataSource, AuthManager) from their providers.
public final class WorldWideStatsActivity_MembersInjector implements MembersInjector<WorldWideStatsActivity> {
    private final Provider<DataManager> serverProvider;

    private final Provider<LocalDataSource> dBProvider;

    private final Provider<AuthManager> authManagerProvider;

    public WorldWideStatsActivity_MembersInjector(Provider<DataManager> serverProvider,
            Provider<LocalDataSource> dBProvider, Provider<AuthManager> authManagerProvider) {
        this.serverProvider = serverProvider;
        this.dBProvider = dBProvider;
        this.authManagerProvider = authManagerProvider;
    }

    /**
     * Only stores the providers; none is queried until injectMembers runs.
     */
    public static MembersInjector<WorldWideStatsActivity> create(
            Provider<DataManager> serverProvider, Provider<LocalDataSource> dBProvider,
            Provider<AuthManager> authManagerProvider) {
        return new WorldWideStatsActivity_MembersInjector(serverProvider, dBProvider, authManagerProvider);
    }

    /**
     * Each call asks every provider again, so whether the same object comes back depends on how
     * that provider is bound.
     */
    @Override
        public void injectMembers(WorldWideStatsActivity instance) {
        injectServer(instance, serverProvider.get());
        injectDB(instance, dBProvider.get());
        injectAuthManager(instance, authManagerProvider.get());
    }

    public static void injectServer(WorldWideStatsActivity instance, DataManager server) {
        // Direct assignment means these activity fields cannot be private.
        instance.server = server;
    }

    public static void injectDB(WorldWideStatsActivity instance, LocalDataSource dB) {
        instance.dB = dB;
    }

    public static void injectAuthManager(WorldWideStatsActivity instance, AuthManager authManager) {
        instance.authManager = authManager;
    }
}
