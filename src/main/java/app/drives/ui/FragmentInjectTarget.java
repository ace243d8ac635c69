package app.drives.ui;

/**
 * Injection target that fills the fields of FuelingFragment.
 */
public interface FragmentInjectTarget {

    void inject(FuelingFragment fragment);

}
