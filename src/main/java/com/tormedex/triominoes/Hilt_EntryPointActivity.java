package com.tormedex.triominoes;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * What the Hilt_* bases of the @AndroidEntryPoint activities share: the fields are injected from
 * the app's graph before onCreate, and ViewModelProvider(this) gets the graph's view models.
 */
public abstract class Hilt_EntryPointActivity extends AppCompatActivity {
  private boolean injected = false;

  public Hilt_EntryPointActivity() {
    addOnContextAvailableListener(context -> {
      if (!injected) {
        injected = true;
        inject(Hilt_App.component(this));
      }
    });
  }

  protected abstract void inject(DaggerApp_HiltComponents_SingletonC component);

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Hilt_App.component(this).viewModelFactory();
  }
}
