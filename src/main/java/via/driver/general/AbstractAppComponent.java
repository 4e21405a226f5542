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
     implements W7.a_2,
    a8.a_2.a_3,
    b8.f_2.a_2,
    e8.a_2,
    ActivityInjector,
    DebugSettingsInjector,
    LaunchActivityCallback,
    MapActivityCallback,MapActivityV2Injector
{
}
