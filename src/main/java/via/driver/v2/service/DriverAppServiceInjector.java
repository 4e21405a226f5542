/*
 * Contract that the service component is cast to in HiltDriverAppServiceBase to inject a
 * DriverAppService.
 */
package via.driver.v2.service;

public interface DriverAppServiceInjector {
    void inject(DriverAppService service);
}
