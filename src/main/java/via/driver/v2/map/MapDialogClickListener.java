/*
 * Dialog click listener that forwards the dialog and the clicked button index to
 * BaseMapFragment.dismissDialogListener.
 */
package via.driver.v2.map;

import android.content.DialogInterface;

public final class MapDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BaseMapFragment.dismissDialogListener(dialog, which);
    }
}
