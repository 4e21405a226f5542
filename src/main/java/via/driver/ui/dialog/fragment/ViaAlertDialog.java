/*
 * Builds ViaAlertDialog instances whose title, content, button text ids and cancelable flag are
 * packed into fragment arguments by BaseViaAlertDialog.createArguments. Each button handler casts
 * callbackReceiver to AlertListener and calls the matching onPositive, onNegative or onNeutral.
 * The shorter factories pass 0 for the button ids they don't take and always set cancelable to
 * true.
 */
package via.driver.ui.dialog.fragment;

import listener.AlertListener;

/**
 * Alert dialog whose three buttons forward to an AlertListener. Clicks are dropped while
 * callbackReceiver is null.
 */
public class ViaAlertDialog extends BaseViaAlertDialog<AlertListener>
{
    public static ViaAlertDialog newInstance(String title, String content, int mainButtonTextResId)
    {
        // Passes 0 for both the negative and the neutral button text ids, with cancelable set to
        // true.
        return newInstanceWithOptions(title, content, mainButtonTextResId, 0, 0, true);
    }

    public static ViaAlertDialog newInstanceWithStyle(String title, String content, int mainButtonTextResId, int neutralButtonResId)
    {
        return newInstanceWithOptions(title, content, mainButtonTextResId, neutralButtonResId, 0, true);
    }

    public static ViaAlertDialog newInstanceWithOptions(String title, String content, int mainButtonTextResId, int negativeButtonTextResId, int neutralButtonTextResId, boolean cancelable)
    {
        ViaAlertDialog alertDialog = new ViaAlertDialog();
        alertDialog.setArguments(BaseViaAlertDialog.createArguments(title, content,
                mainButtonTextResId, negativeButtonTextResId, neutralButtonTextResId, cancelable));
        return alertDialog;
    }

    @Override
    void onNegativeButtonClicked()
    {
        // The cast matches the AlertListener type parameter of the base class. A null receiver
        // means the click has no effect beyond what the base class does.
        if(callbackReceiver != null)
        {
            ((AlertListener) callbackReceiver).onNegative();
        }
    }

    @Override
    void onNeutralButtonClicked()
    {
        if(callbackReceiver != null)
        {
            ((AlertListener) callbackReceiver).onNeutral();
        }
    }

    @Override
    void onPositiveButtonClicked()
    {
        if(callbackReceiver != null)
        {
            ((AlertListener) callbackReceiver).onPositive();
        }
    }


}
