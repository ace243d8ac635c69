/*
 * Injection entry point that VehicleMapHiltBaseFragment calls once, on attach.
 */
package app.drives.ui;

public interface VehicleMapFragmentInjector {
  void inject(VehicleMapFragment vehicleMapFragment);
}
