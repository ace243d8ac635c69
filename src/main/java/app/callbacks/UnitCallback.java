/*
 * Listener that is handed a single Unit when one is available.
 */
package app.callbacks;

import sk.valretix.tssmonitoring.model.Units.Unit;

public interface UnitCallback {
    void onUnitReceived(Unit unit);
}
