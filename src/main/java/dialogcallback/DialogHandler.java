package dialogcallback;

import callback.DialogCallback;

/**
 * A handler that a screen registers under a dialog's tag, so the dialog shown under that tag
 * reports its buttons to it.
 */
public interface DialogHandler extends DialogCallback {
}
