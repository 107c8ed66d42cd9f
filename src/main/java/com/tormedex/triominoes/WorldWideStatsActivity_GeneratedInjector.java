/*
 * Declares the single method that a Dagger component uses to inject a WorldWideStatsActivity.
 */
package com.tormedex.triominoes;

public interface WorldWideStatsActivity_GeneratedInjector {
    void injectWorldWideStatsActivity(WorldWideStatsActivity worldWideStatsActivity);
}
