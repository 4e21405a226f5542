package via.driver.general;

import via.driver.ui.activity.ActivityInjector;
import via.driver.ui.activity.DebugSettingsInjector;
import via.driver.ui.activity.LaunchActivityCallback;
import via.driver.ui.activity.map.MapActivityCallback;
import via.driver.v2.map.MapActivityV2Injector;

/**
 * Has no body. Its whole contract is the listed injector and callback interfaces.
 */
public abstract class AbstractAppComponent
     implements dagger.hilt.android.components.ActivityComponent,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
    dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    dagger.hilt.internal.GeneratedComponent,
    ActivityInjector,
    DebugSettingsInjector,
    LaunchActivityCallback,
    MapActivityCallback,MapActivityV2Injector
{
}
