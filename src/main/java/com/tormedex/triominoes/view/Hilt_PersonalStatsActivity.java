package com.tormedex.triominoes.view;

import com.tormedex.triominoes.DaggerApp_HiltComponents_SingletonC;
import com.tormedex.triominoes.Hilt_EntryPointActivity;

/**
 * The base that Hilt's processor would write for the @AndroidEntryPoint PersonalStatsActivity.
 */
public abstract class Hilt_PersonalStatsActivity extends Hilt_EntryPointActivity {
  @Override
  protected void inject(DaggerApp_HiltComponents_SingletonC component) {
    ((PersonalStatsActivity_GeneratedInjector) component).injectPersonalStatsActivity((PersonalStatsActivity) this);
  }
}
