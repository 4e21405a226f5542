/*
 * One-method contract for injecting dependencies into a MapV2Fragment instance.
 */
package via.driver.v2.map;

public interface MapV2FragmentInjector {
    void inject(MapV2Fragment fragment);
}
