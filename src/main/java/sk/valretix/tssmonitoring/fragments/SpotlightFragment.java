package sk.valretix.tssmonitoring.fragments;


import androidx.fragment.app.Fragment;

import spotlight.ActivityViewModel;
import spotlight.SpotlightDelegate;
import spotlight.SpotlightItem;
import spotlight.SpotlightTarget;

import java.util.List;

import javax.inject.Inject;

/**
 * Fragment with Spotlight helpers
 */
public class SpotlightFragment extends Fragment {
    /**
     * Set by SpotlightFragment_MembersInjector; null until injection has run.
     */
    @Inject
    ActivityViewModel spotlightManager;

    private static boolean matchesName(String name, SpotlightItem item) {
        // Throws if an item's name is null.
        return item.getRuleName().equals(name);
    }

    /**
     * Show a Spotlight through the spotlight manager
     */
    public boolean showSpotlight(SpotlightTarget t, List<SpotlightItem> items) {

        return spotlightManager.shouldShow(t, items);
    }

    /**
     * Run the Spotlight callback
     */
    public void runSpotlightCallback(SpotlightDelegate.SpotlightCallback c) {
        // The callback is passed itself as its own argument.
        c.buildWhenLaidOut(c);
    }

    /**
     * Find spotlight item by name in the collection
     * @param items collection to search
     * @param name to look for
     * @return the first matching item or null
     */
    public SpotlightItem findItemByName(List<SpotlightItem> items, String name) {

        // An empty list or no match gives null; a null items list throws.
        return items
                .stream()
                .filter(item -> matchesName(name, item))
                .findFirst()
                .orElse(null);
    }
}
