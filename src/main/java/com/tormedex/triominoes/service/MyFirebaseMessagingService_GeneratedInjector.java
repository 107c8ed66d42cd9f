/*
 * Declares the hook a Dagger component implements to fill the injected fields of a
 * MyFirebaseMessagingService.
 */
package com.tormedex.triominoes.service;

public interface MyFirebaseMessagingService_GeneratedInjector {
  void injectMyFirebaseMessagingService(MyFirebaseMessagingService myFirebaseMessagingService);
}
