/*
 * Names the four conditions a spotlight hint must meet, each carrying a mutable valid flag. Enum
 * constants are single shared instances, so a flag set anywhere is seen by every caller until
 * getAllRules resets all four to false.
 */
package spotlight;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public enum SpotlightItem {

    ISSCREENCONTAINTARGET("isScreenContainTarget"),
    ISTARGETHINTABLE("isTargetHintable"),
    ISSHOWNINCURRENTSESSION("isShownInCurrentSession"),
    ISSHOWNINLASTWEEK("isShownInLastWeek");

    private final String ruleName;
    private boolean valid;

    SpotlightItem(String ruleName) {
        this.ruleName = ruleName;
        this.valid = false;
    }

    public static List getAllRules() {
        // peek runs the reset for each element as collect pulls it, so every rule is false when
        // the list is returned.
        return Arrays.asList(ISSCREENCONTAINTARGET, ISTARGETHINTABLE, ISSHOWNINCURRENTSESSION, ISSHOWNINLASTWEEK)
                .stream()
                .peek(rule -> resetValidity(rule))
                .collect(Collectors.toList());
    }

    private static void resetValidity(SpotlightItem rule) {
        rule.setValid(false);
    }

    public String getRuleName() {
        return ruleName;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public String toString() {
        return "SpotlightRule{name='" + ruleName + "', isValid=" + valid + "}";
    }
}
