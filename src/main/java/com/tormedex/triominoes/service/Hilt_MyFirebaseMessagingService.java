package com.tormedex.triominoes.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.tormedex.triominoes.Hilt_App;

/**
 * The base that Hilt's processor would write for the @AndroidEntryPoint
 * MyFirebaseMessagingService: its fields are injected from the app's graph in onCreate.
 */
public abstract class Hilt_MyFirebaseMessagingService extends FirebaseMessagingService {
  private boolean injected = false;

  @Override
  public void onCreate() {
    if (!injected) {
      injected = true;
      ((MyFirebaseMessagingService_GeneratedInjector) Hilt_App.component(this))
          .injectMyFirebaseMessagingService((MyFirebaseMessagingService) this);
    }
    super.onCreate();
  }
}
