package app.resources2;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Retained-component builder entry point that also runs app initialisation.
 */
public abstract class MonitoringActivityBase implements ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent, AppInitializer  {

}
