/*
 * Declares how a DrivesFragment gets its dependencies filled in.
 */
package app.drives.ui;

public interface DrivesFragmentInjector
{
    void inject(DrivesFragment fragment);
}
