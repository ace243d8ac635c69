/*
 * A static setter that copies the supplied shared preferences directly into the map fragment's
 * field, without a null check.
 */
package sk.valretix.tssmonitoring.fragments.main;

import javax.inject.Provider;

import android.content.SharedPreferences;

public final class MainMapFragment_MembersInjector {
  private Provider spotlightManagerProvider;

  private Provider sharedPreferencesProvider;

  public static void injectSharedPreferences(MainMapFragment instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
