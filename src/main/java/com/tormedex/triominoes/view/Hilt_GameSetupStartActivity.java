package com.tormedex.triominoes.view;

import com.tormedex.triominoes.DaggerApp_HiltComponents_SingletonC;
import com.tormedex.triominoes.Hilt_EntryPointActivity;

/**
 * The base that Hilt's processor would write for the @AndroidEntryPoint GameSetupStartActivity.
 */
public abstract class Hilt_GameSetupStartActivity extends Hilt_EntryPointActivity {
  @Override
  protected void inject(DaggerApp_HiltComponents_SingletonC component) {
    ((GameSetupStartActivity_GeneratedInjector) component).injectGameSetupStartActivity((GameSetupStartActivity) this);
  }
}
