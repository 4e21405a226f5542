package app.core;

/**
 * Base of the presenters that report to one view. The view is handed in at construction or by
 * setView; attach and detach register and unregister what the presenter listens to.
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

    /**
     * Called when the screen is created (BaseVMFragment) or ends; subclasses that registered in
     * attach unregister here. The view stays, so a request already sent still reports to it.
     */
    public void detach() {
    }
}
