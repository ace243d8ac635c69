/*
 * Single-method contract that is handed the BaseApp instance to initialize.
 */
package app.resources2;

import sk.valretix.tssmonitoring.BaseApp;

public interface AppInitializer {
	void initialize(BaseApp app);
}
