/*
 * Declares the entry point that injects a PersonalStatsActivity's dependency fields.
 */
package com.tormedex.triominoes.view;

public interface PersonalStatsActivity_GeneratedInjector {
  void injectPersonalStatsActivity(PersonalStatsActivity personalStatsActivity);
}
