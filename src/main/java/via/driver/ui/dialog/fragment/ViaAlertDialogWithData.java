/*
 * Alert dialog that carries a Serializable payload and hands it back with each button click. The
 * factory stores the payload in the arguments under "KEY_DIALOG_DATA" beside the fields from
 * createArguments. onCreate reads it back into the data field, so handlers and getData return it
 * even after the fragment is recreated. Each handler passes data to the matching DataAlertListener
 * method when callbackReceiver is set.
 */
package via.driver.ui.dialog.fragment;

import android.os.Bundle;

import java.io.Serializable;

import listener.DataAlertListener;

public class ViaAlertDialogWithData extends BaseViaAlertDialog<DataAlertListener>
{
    private Serializable data;

    public static ViaAlertDialogWithData newInstanceWithData(String title, String content, int mainButtonTextResId, int negativeButtonTextResId,
                                                             int neutralButtonTextResId, boolean cancelable, Serializable data)
    {
        ViaAlertDialogWithData alertDialog = new ViaAlertDialogWithData();
        Bundle bundle = BaseViaAlertDialog.createArguments(title, content, mainButtonTextResId, negativeButtonTextResId, neutralButtonTextResId, cancelable);
        // The payload lives in the arguments, not only in a field, so it survives fragment
        // recreation. A null payload is stored as null.
        bundle.putSerializable("KEY_DIALOG_DATA", data);
        alertDialog.setArguments(bundle);
        return alertDialog;
    }

    public static ViaAlertDialogWithData newInstanceWithDataAndDefaults(String title, String content, int mainButtonTextResId,
                                                                        int negativeButtonTextResId, boolean cancelable, Serializable data)
    {
        // Fills in 0 for the neutral button text id.
        return newInstanceWithData(title, content, mainButtonTextResId, negativeButtonTextResId, 0, cancelable, data);
    }

    @Override
    void onNegativeButtonClicked()
    {
        // The listener receives the payload restored in onCreate, which is null if there were no
        // arguments.
        if (callbackReceiver != null)
        {
            ((DataAlertListener) callbackReceiver).onNegative(data);
        }
    }

    @Override
    void onNeutralButtonClicked()
    {
        if (callbackReceiver != null)
        {
            ((DataAlertListener) callbackReceiver).onNeutral(data);
        }
    }

    @Override
    void onPositiveButtonClicked()
    {
        if (callbackReceiver != null)
        {
            ((DataAlertListener) callbackReceiver).onPositive(data);
        }
    }

    ///region getters
    public Serializable getData()
    {
        return data;
    }
    ///endregion

    ///region BaseDialogFragment
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // With no arguments data stays null, and getData and all three listener calls then pass
        // null.
        if (getArguments() != null)
        {
            data = getArguments().getSerializable("KEY_DIALOG_DATA");
        }
    }
    ///endregion
}
