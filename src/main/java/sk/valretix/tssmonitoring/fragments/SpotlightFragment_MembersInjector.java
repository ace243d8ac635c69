/*
 * A single static setter that copies the supplied spotlight manager directly into the fragment's
 * field.
 */
package sk.valretix.tssmonitoring.fragments;

import spotlight.ActivityViewModel;

public abstract class SpotlightFragment_MembersInjector {
    public static void injectSpotlightManager(SpotlightFragment fragment, ActivityViewModel spotlightManager) {
        fragment.spotlightManager = spotlightManager;
    }
}
