/*
 * Single-method contract that takes a FuelingFragment to inject into.
 */
package app.drives.ui;

public interface FuelingFragmentInjector {

    void inject(FuelingFragment fragment);

}
