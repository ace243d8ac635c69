/*
 * Application-level Hilt component type that joins the activity-retained component builder entry
 * point with AppInitializer, so it exposes initialize(BaseApp).
 */
package app.resources2;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class SingletonComponentBase implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent, AppInitializer  {

}
