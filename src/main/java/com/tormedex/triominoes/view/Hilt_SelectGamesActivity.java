package com.tormedex.triominoes.view;

import com.tormedex.triominoes.DaggerApp_HiltComponents_SingletonC;
import com.tormedex.triominoes.Hilt_EntryPointActivity;

/**
 * The base that Hilt's processor would write for the @AndroidEntryPoint SelectGamesActivity.
 */
public abstract class Hilt_SelectGamesActivity extends Hilt_EntryPointActivity {
  @Override
  protected void inject(DaggerApp_HiltComponents_SingletonC component) {
    ((SelectGamesActivity_GeneratedInjector) component).injectSelectGamesActivity((SelectGamesActivity) this);
  }
}
