/*
 * Injection entry point that NotificationsHiltBaseFragment calls once, on attach.
 */
package app.drives.ui;

public interface NotificationsFragmentInjector {
  void inject(NotificationsFragment notificationsFragment);
}
