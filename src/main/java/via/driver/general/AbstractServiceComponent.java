package via.driver.general;

import via.driver.v2.service.DriverAppServiceInjector;

/**
 * Has no body. It exposes DriverAppServiceInjector together with the two listed interfaces.
 */
public abstract class AbstractServiceComponent
    implements W7.d_2,
    e8.a_2,
    DriverAppServiceInjector
{
}
