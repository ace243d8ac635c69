package app.drives.ui;

/**
 * Injection target that fills the fields of UnitDrivesFragment.
 */
public interface UnitDrivesFragmentComponent {

    void inject(UnitDrivesFragment fragment);

}
