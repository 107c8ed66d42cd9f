/*
 * Wraps KeyModule.provide as a Dagger Factory: create returns one shared instance held in a lazily
 * loaded holder class, and both get() and the static provide() return the key string.
 */
package com.tormedex.triominoes.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the string is null.
    return Preconditions.checkNotNullFromProvides(PlayerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
