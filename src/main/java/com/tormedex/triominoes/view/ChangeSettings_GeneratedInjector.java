/*
 * Declares the entry point that injects a ChangeSettings instance's dependency fields.
 */
package com.tormedex.triominoes.view;

public interface ChangeSettings_GeneratedInjector {
  void injectChangeSettings(ChangeSettings changeSettings);
}
