package manager;

/**
 * What a fragment asks of the activity that hosts it: going back, showing a message and reporting
 * a lost session.
 */
public interface FragmentListener {
    void navigateBack();

    void showMessage(String title, String message);

    void onSessionLost();
}
