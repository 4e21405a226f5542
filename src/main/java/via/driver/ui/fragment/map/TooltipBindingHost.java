/*
 * Gives tooltip code the main screen binding through one getter.
 */
package via.driver.ui.fragment.map;

import app.ui.binding.MainScreenBinding2;

public interface TooltipBindingHost {
    MainScreenBinding2 getBinding();
}
