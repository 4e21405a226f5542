package callback;

import java.io.Serializable;

/**
 * Receives the buttons of a dialog together with the data the dialog was opened with or picked.
 */
public interface DialogResultCallback extends DialogCallback {
    void onOkClicked(Serializable data);

    void onCancelClicked(Serializable data);

    void onCloseClicked(Serializable data);
}
