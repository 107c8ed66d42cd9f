package com.tormedex.triominoes;

/**
 * The base that Hilt's processor would write for the @AndroidEntryPoint WorldWideStatsActivity.
 */
public abstract class Hilt_WorldWideStatsActivity extends Hilt_EntryPointActivity {
  @Override
  protected void inject(DaggerApp_HiltComponents_SingletonC component) {
    ((WorldWideStatsActivity_GeneratedInjector) component).injectWorldWideStatsActivity((WorldWideStatsActivity) this);
  }
}
