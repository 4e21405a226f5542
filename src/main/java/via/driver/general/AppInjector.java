/*
 * Contract for injecting fields into the ViaDriverApp instance passed in.
 */
package via.driver.general;

public interface AppInjector {
   void injectApp(ViaDriverApp app);
}
