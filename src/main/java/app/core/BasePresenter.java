package app.core;

/**
 * Base of the presenters that report to one view. The view is handed in at construction or by
 * setView; detach lets it go, so a presenter kept past its screen reports to nothing.
 */
public abstract class BasePresenter<V> {
    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public void setView(V view) {
        this.view = view;
    }

    /**
     * Called when the screen starts; subclasses that listen to other parts register here.
     */
    public void attach() {
    }

    public void detach() {
        view = null;
    }
}
