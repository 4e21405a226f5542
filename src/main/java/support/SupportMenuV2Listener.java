/*
 * Callback invoked with the V2 support bottom sheet when it opens.
 */
package support;

import via.driver.v2.support.SupportMenuV2BottomSheetFragment;

public interface SupportMenuV2Listener {

    void onSupportMenuV2Opened(SupportMenuV2BottomSheetFragment menu);
}
