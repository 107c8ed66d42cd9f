package com.tormedex.triominoes;

import android.app.Application;
import android.content.Context;

/**
 * The base that Hilt's processor would write for the @HiltAndroidApp App: it holds the app's
 * singleton graph, made on first use.
 */
public abstract class Hilt_App extends Application {
  private DaggerApp_HiltComponents_SingletonC component;

  public final synchronized DaggerApp_HiltComponents_SingletonC generatedComponent() {
    if (component == null) {
      component = new DaggerApp_HiltComponents_SingletonC(this);
    }
    return component;
  }

  /**
   * The graph of the application that the given context belongs to.
   */
  public static DaggerApp_HiltComponents_SingletonC component(Context context) {
    return ((Hilt_App) context.getApplicationContext()).generatedComponent();
  }
}
