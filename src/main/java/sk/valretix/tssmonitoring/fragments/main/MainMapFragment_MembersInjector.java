package sk.valretix.tssmonitoring.fragments.main;

import M4.a_2;

import android.content.SharedPreferences;

/**
 * Provider fields are never read; only the static setter is used.
 */
public final class MainMapFragment_MembersInjector {
  private a_2 spotlightManagerProvider;

  private a_2 sharedPreferencesProvider;

  /**
   * Writes the field directly, so sharedPreferences must not be private.
   */
  public static void injectSharedPreferences(MainMapFragment instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
