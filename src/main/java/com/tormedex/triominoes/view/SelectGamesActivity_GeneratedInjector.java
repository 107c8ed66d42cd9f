/*
 * Declares the entry point that injects a SelectGamesActivity's dependency fields.
 */
package com.tormedex.triominoes.view;

public interface SelectGamesActivity_GeneratedInjector {
  void injectSelectGamesActivity(SelectGamesActivity selectGamesActivity);
}
