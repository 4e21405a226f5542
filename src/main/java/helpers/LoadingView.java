package helpers;

/**
 * A screen that shows progress and error dialogs for the requests it runs.
 */
public interface LoadingView {
    void hideLoading();

    void showErrorDialog(String defaultValue, String deepLinkValue);

    void dismissDialogs();
}
