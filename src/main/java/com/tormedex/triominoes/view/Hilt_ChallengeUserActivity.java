package com.tormedex.triominoes.view;

import com.tormedex.triominoes.DaggerApp_HiltComponents_SingletonC;
import com.tormedex.triominoes.Hilt_EntryPointActivity;

/**
 * The base that Hilt's processor would write for the @AndroidEntryPoint ChallengeUserActivity.
 */
public abstract class Hilt_ChallengeUserActivity extends Hilt_EntryPointActivity {
  @Override
  protected void inject(DaggerApp_HiltComponents_SingletonC component) {
    ((ChallengeUserActivity_GeneratedInjector) component).injectChallengeUserActivity((ChallengeUserActivity) this);
  }
}
