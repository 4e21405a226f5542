package callback;

/**
 * Receives the two buttons of a dialog template.
 */
public interface DialogActionCallback extends DialogCallback {
    void onOkPressed();

    void onCancelPressed();
}
