/*
 * Contract that the Hilt base casts its generated component to, used to inject ConsoleLogFragment.
 */
package app.drives.ui;

public interface ConsoleLogFragmentInjector {
    void inject(ConsoleLogFragment consoleLogFragment);
}
