/*
 * Declares the entry point that injects a SplashActivity's dependency fields.
 */
package com.tormedex.triominoes.view;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
