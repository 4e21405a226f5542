/*
 * Declares an abstract activity-level component type with no body. Its contract joins Hilt's
 * activity component and entry points with the app's activity injectors and callbacks, so any
 * concrete subclass must supply every member of each listed interface.
 */
package via.driver.general;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import via.driver.ui.activity.ActivityInjector;
import via.driver.ui.activity.DebugSettingsInjector;
import via.driver.ui.activity.LaunchActivityCallback;
import via.driver.ui.activity.map.MapActivityCallback;
import via.driver.v2.map.MapActivityV2Injector;

public abstract class AbstractAppComponent
     implements ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    GeneratedComponent,
    ActivityInjector,
    DebugSettingsInjector,
    LaunchActivityCallback,
    MapActivityCallback,MapActivityV2Injector
{
}
