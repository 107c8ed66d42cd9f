package com.tormedex.triominoes;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * The base that Hilt's processor would write for the @AndroidEntryPoint WorldWideStatsActivity: its fields are
 * injected from the app's graph before onCreate, and ViewModelProvider(this) gets the graph's
 * view models.
 */
public abstract class Hilt_WorldWideStatsActivity extends AppCompatActivity {
  private boolean injected = false;

  public Hilt_WorldWideStatsActivity() {
    addOnContextAvailableListener(context -> inject());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((WorldWideStatsActivity_GeneratedInjector) Hilt_App.component(this)).injectWorldWideStatsActivity((WorldWideStatsActivity) this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Hilt_App.component(this).viewModelFactory();
  }
}
