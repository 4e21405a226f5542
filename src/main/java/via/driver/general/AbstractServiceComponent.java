package via.driver.general;

import via.driver.v2.service.DriverAppServiceInjector;

/**
 * Has no body. It exposes DriverAppServiceInjector together with the two listed interfaces.
 */
public abstract class AbstractServiceComponent
    implements dagger.hilt.android.components.ServiceComponent,
    dagger.hilt.internal.GeneratedComponent,
    DriverAppServiceInjector
{
}
