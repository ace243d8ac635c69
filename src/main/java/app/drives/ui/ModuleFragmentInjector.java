/*
 * Contract that a generated component implements to inject ModuleFragment's fields.
 */
package app.drives.ui;

public interface ModuleFragmentInjector {
    void inject(ModuleFragment moduleFragment);
}
