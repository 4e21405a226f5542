package callback;

/**
 * Receives the results of a dialog fragment; every such dialog reports its dismissal.
 */
public interface DialogCallback {
    void onDismiss();
}
