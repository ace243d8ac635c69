/*
 * The contract the fragment component implements; the base map fragment casts the component to it
 * to inject itself.
 */
package sk.valretix.tssmonitoring.fragments.main;

public interface MainMapFragment_GeneratedInjector {
  void inject(MainMapFragment MainMapFragment);
}
