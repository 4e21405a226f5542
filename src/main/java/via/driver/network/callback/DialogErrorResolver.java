/*
 * Shows a network error to the user as a message dialog with the error's title and message, using
 * the shared error button resource.
 */
package via.driver.network.callback;

import app.res.ResourceIds2;

import dialogs.DialogManager;

import timber.log.Timber;

import via.driver.network.BaseError;

import app.common.StringHelper;

public class DialogErrorResolver implements ErrorResolver {

    private DialogManager mDialogManager;

    public DialogErrorResolver(DialogManager dialogManager) {
        mDialogManager = dialogManager;
    }

    @Override
    public void processError(BaseError error) {
        // A blank message would produce an empty dialog, so the error is only logged and no dialog
        // appears.
        if (StringHelper.isBlank(error.getMessage())) {
            Timber.e("content is null - don't show empty dialog");
            return;
        }
        mDialogManager.showMessageDialog(error.getTitle(), error.getMessage(), ResourceIds2.errorDialogButton);
    }
}
