/*
 * Declares an abstract service-level component type with no body that adds the driver service
 * injector to Hilt's service component.
 */
package via.driver.general;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

import via.driver.v2.service.DriverAppServiceInjector;

public abstract class AbstractServiceComponent
    implements ServiceComponent,
    GeneratedComponent,
    DriverAppServiceInjector
{
}
