package com.tormedex.triominoes.view;

import com.tormedex.triominoes.DaggerApp_HiltComponents_SingletonC;
import com.tormedex.triominoes.Hilt_EntryPointActivity;

/**
 * The base that Hilt's processor would write for the @AndroidEntryPoint ChangeSettings.
 */
public abstract class Hilt_ChangeSettings extends Hilt_EntryPointActivity {
  @Override
  protected void inject(DaggerApp_HiltComponents_SingletonC component) {
    ((ChangeSettings_GeneratedInjector) component).injectChangeSettings((ChangeSettings) this);
  }
}
