/*
 * Declares how a DrivesBookFragment gets its dependencies filled in.
 */
package app.drives.ui;

public interface DrivesBookFragmentInjector
{
    public void inject(DrivesBookFragment fragment);
}
