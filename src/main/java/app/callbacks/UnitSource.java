/*
 * Supplies the current Unit and the LoadingDialog tied to a pending request.
 */
package app.callbacks;

import app.view.LoadingDialog;

import sk.valretix.tssmonitoring.model.Units.Unit;

public interface UnitSource {
    Unit getUnit();
    LoadingDialog getPendingRequest();
}
