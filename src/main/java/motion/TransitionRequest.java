package motion;

/**
 * Asks the screen to move a motion layout to one of its states; dismiss tells whether the request
 * also closes what the state had opened.
 */
public class TransitionRequest {
    private final int layoutId;
    private final int stateId;
    private final boolean dismiss;

    public TransitionRequest(int layoutId, int stateId, boolean dismiss) {
        this.layoutId = layoutId;
        this.stateId = stateId;
        this.dismiss = dismiss;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getStateId() {
        return stateId;
    }

    public boolean isDismiss() {
        return dismiss;
    }
}
