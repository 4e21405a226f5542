/*
 * Callback invoked with the base support bottom sheet when it opens.
 */
package support;

import via.driver.v2.support.SupportMenuBaseBottomSheetFragment;

public interface SupportMenuListener {

    void onSupportMenuOpened(SupportMenuBaseBottomSheetFragment menu);
}
