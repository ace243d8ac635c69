/*
 * Decides whether a spotlight hint may appear: every rule must be valid and the show count below
 * its maximum. A positive answer is reported to the application object.
 */
package spotlight;

import android.content.Context;

import java.util.List;

import sk.valretix.tssmonitoring.BaseApp;

public class ActivityViewModel {
    private final BaseApp app;

    public ActivityViewModel(Context context) {
        this.app = (BaseApp) context;
    }

    public boolean shouldShow(SpotlightTarget spotlightHint, List<SpotlightItem> list) {
        boolean allConditionsMet = list.stream().allMatch(SpotlightItem::isValid);
        if (spotlightHint.getShowCount() >= spotlightHint.getShowMaxCount() || !allConditionsMet) {
            return false;
        }
        this.app.onHintShown(spotlightHint);
        return true;
    }

}
