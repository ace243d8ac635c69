/*
 * Combines Hilt's ActivityComponent with the view-model factory and fragment-component builder
 * entry points and the app's per-screen component and injector interfaces into one abstract type.
 * It declares no members of its own; every method it exposes comes from one of the listed
 * interfaces, so a single activity component covers all of them.
 */
package app.resources2;

import di.AboutAppComponent;
import di.AddCustomDriveTypeComponent;
import di.CustomerListComponent;
import di.DriveTypesComponent;
import di.LoginComponent;
import di.MainComponent;
import di.ModuleComponent;
import di.NotificationComponent;
import di.PasswordChangeActivity_GeneratedInjector;
import di.SplashActivity_GeneratedInjector;
import di.UnitActivity_GeneratedInjector;
import di.UpdateActivity_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ActivityComponentBase implements ActivityComponent,
		DefaultViewModelFactories.ActivityEntryPoint,
		FragmentComponentManager.FragmentComponentBuilderEntryPoint,
		GeneratedComponent,
		MainComponent,
		AboutAppComponent,
		AddCustomDriveTypeComponent,
		CustomerListComponent,
		DriveTypesComponent,
		LoginComponent,
		ModuleComponent,
		NotificationComponent,
		PasswordChangeActivity_GeneratedInjector,
		SplashActivity_GeneratedInjector,
		UnitActivity_GeneratedInjector,
		UpdateActivity_GeneratedInjector {
}
