/*
 * Static setters that assign NotificationsFragment's package-private repository, app and
 * preferences fields, one dependency each, so injection can fill them from outside the class.
 */
package app.drives.ui;

import android.content.SharedPreferences;

import app.network.TssApi;

import sk.valretix.tssmonitoring.BaseApp;

public abstract class NotificationsFragment_MembersInjector {
  public static void injectRepository(NotificationsFragment instance,
      TssApi repository) {
    instance.repository = repository;
  }

  public static void injectApp(NotificationsFragment instance, BaseApp app) {
    instance.app = app;
  }

  public static void injectPreferences(NotificationsFragment instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
