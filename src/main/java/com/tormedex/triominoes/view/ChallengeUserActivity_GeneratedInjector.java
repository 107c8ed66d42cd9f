/*
 * Declares the entry point that injects a ChallengeUserActivity's dependency fields.
 */
package com.tormedex.triominoes.view;

public interface ChallengeUserActivity_GeneratedInjector {
  void injectChallengeUserActivity(ChallengeUserActivity challengeUserActivity);
}
