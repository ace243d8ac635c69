/*
 * Single-method contract that takes a UnitDrivesFragment to inject into.
 */
package app.drives.ui;

public interface UnitDrivesFragmentInjector {

    void inject(UnitDrivesFragment fragment);

}
