/*
 * Declares one method that receives the in-app update install bottom sheet dialog.
 */
package app.update;

import via.driver.v2.forceupdate.InAppUpdateInstallBottomSheetDialog;

public interface InAppUpdateDialogInjector {
    void injectInstallBottomSheet(InAppUpdateInstallBottomSheetDialog installBottomSheetDialog);
}
