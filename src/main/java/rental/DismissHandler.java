package rental;

/**
 * Called when the driver dismisses a rental overlay (the action card over the active rental screen).
 */
public interface DismissHandler {
    void onDismiss();
}
