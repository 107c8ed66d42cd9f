package com.tormedex.triominoes.view;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.tormedex.triominoes.Hilt_App;

/**
 * The base that Hilt's processor would write for the @AndroidEntryPoint ChangeSettings: its fields are
 * injected from the app's graph before onCreate, and ViewModelProvider(this) gets the graph's
 * view models.
 */
public abstract class Hilt_ChangeSettings extends AppCompatActivity {
  private boolean injected = false;

  public Hilt_ChangeSettings() {
    addOnContextAvailableListener(context -> inject());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ChangeSettings_GeneratedInjector) Hilt_App.component(this)).injectChangeSettings((ChangeSettings) this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Hilt_App.component(this).viewModelFactory();
  }
}
