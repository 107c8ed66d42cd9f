/*
 * Registers PlayerViewModel with Hilt's ViewModel lookup: BindsModule puts the instance into a map
 * keyed by its class name, and KeyModule adds the same name to a set of keys.
 */
package com.tormedex.triominoes.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PlayerViewModel_HiltModules {
  private PlayerViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key is the same text that KeyModule.provide returns below.
     */
    @Binds
    @IntoMap
    @StringKey("com.tormedex.triominoes.viewmodel.PlayerViewModel")
    public abstract ViewModel binds(PlayerViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.tormedex.triominoes.viewmodel.PlayerViewModel";
    }
  }
}
