/*
 * Abstract Hilt fragment component type that joins FragmentComponent, the fragment view-model
 * factory entry point and the injector interface of each listed fragment screen. It declares no
 * members of its own; each injection method it offers comes from one of those interfaces.
 */
package app.resources2;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import app.drives.ui.ConsoleLogFragmentInjector;
import app.drives.ui.DriveFragmentInjector;
import app.drives.ui.DrivesBookFragmentInjector;
import app.drives.ui.DrivesFragmentInjector;
import app.drives.ui.FuelingFragmentInjector;
import app.drives.ui.ModuleFragmentInjector;
import app.drives.ui.NotificationsFragmentInjector;
import app.drives.ui.VehicleMapFragmentInjector;
import app.drives.ui.UnitDrivesFragmentInjector;

import sk.valretix.tssmonitoring.fragments.main.MainMapFragment_GeneratedInjector;

public abstract class FragmentComponentBase implements FragmentComponent,
		DefaultViewModelFactories.FragmentEntryPoint,
		GeneratedComponent,
		MainMapFragment_GeneratedInjector,
		ConsoleLogFragmentInjector,
		DriveFragmentInjector,
		UnitDrivesFragmentInjector,
		DrivesFragmentInjector,
		DrivesBookFragmentInjector,
		ModuleFragmentInjector,
		NotificationsFragmentInjector,
		FuelingFragmentInjector,
		VehicleMapFragmentInjector {
}
