/*
 * Declares the entry point that injects a TriominoesStartActivity's dependency fields.
 */
package com.tormedex.triominoes.view;

public interface TriominoesStartActivity_GeneratedInjector {
  void injectTriominoesStartActivity(TriominoesStartActivity triominoesStartActivity);
}
