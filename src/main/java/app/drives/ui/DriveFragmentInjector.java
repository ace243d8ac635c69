/*
 * Contract that DriveFragmentHiltBase casts the generated component to, in order to inject
 * DriveFragment.
 */
package app.drives.ui;

public interface DriveFragmentInjector {
    void inject(DriveFragment driveFragment);
}
