/*
 * Registers GameViewModel with Hilt's ViewModel lookup: BindsModule puts the instance into a map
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

public final class GameViewModel_HiltModules {
  private GameViewModel_HiltModules() {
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
    @StringKey("com.tormedex.triominoes.viewmodel.GameViewModel")
    public abstract ViewModel binds(GameViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.tormedex.triominoes.viewmodel.GameViewModel";
    }
  }
}
