/*
 * Declares the entry point that injects a GameSetupStartActivity's dependency fields.
 */
package com.tormedex.triominoes.view;

public interface GameSetupStartActivity_GeneratedInjector {
  void injectGameSetupStartActivity(GameSetupStartActivity gameSetupStartActivity);
}
