/*
 * Declares one method that receives the in-app update fragment.
 */
package app.update;

import via.driver.v2.forceupdate.InAppUpdateFragment;

public interface InAppUpdateFragmentInjector {
    void injectInAppUpdateFragment(InAppUpdateFragment inAppUpdateFragment);
}
