/*
 * Single-method contract that the component in HiltMapActivityV2Base is cast to for injecting a
 * MapActivityV2.
 */
package via.driver.v2.map;

public interface MapActivityV2Injector {
    void inject(MapActivityV2 activity);
}
