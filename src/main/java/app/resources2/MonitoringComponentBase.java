package app.resources2;

import activities.AboutAppComponent;
import activities.AddCustomDriveTypeComponent;
import activities.CustomerListComponent;
import activities.DriveTypesComponent;
import activities.LoginComponent;
import activities.MainComponent;
import activities.ModuleComponent;
import activities.NotificationComponent;
import activities.PasswordChangeActivity_GeneratedInjector;
import activities.SplashActivity_GeneratedInjector;
import activities.UnitActivity_GeneratedInjector;
import activities.UpdateActivity_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Hilt activity component; each listed interface adds injection methods for one activity or its
 * entry points, so a new injected activity must be added here.
 */
public abstract class MonitoringComponentBase implements ActivityComponent,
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
