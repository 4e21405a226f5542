/*
 * Mutable view model for the navigation banner: display text, subtitle, next and upcoming turn
 * instructions, a peek flag, whether a next turn exists, and the arrival state.
 * NavigationStateTracker owns one instance, fills it through these setters and publishes that same
 * instance through LiveData, so observers see one object mutated between updates.
 */
package app.navigation.route;

import via.driver.model.route.TurnInstruction;

public class NavigationState {
    private String displayText;
    private String subtitle;
    private boolean peekVisible;
    private TurnInstruction nextTurn;
    private TurnInstruction upcomingTurn;
    private boolean hasNextTurn;
    private ArrivalState state;

    public NavigationState() {
       // Starts with a zero-accuracy arrival state, so getArrivalState returns non-null until null
       // is set explicitly.
       state = new ArrivalState(0f);
    }

    public ArrivalState getArrivalState() {
        return state;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public TurnInstruction getNextTurn() {
        return nextTurn;
    }

    public TurnInstruction getUpcomingTurn() {
        return upcomingTurn;
    }

    public boolean hasNextTurn() {
        return hasNextTurn;
    }

    public boolean isPeekVisible() {
        return peekVisible;
    }

    public void setHasNextTurn(boolean hasNextTurn) {
        this.hasNextTurn = hasNextTurn;
    }

    public void setPeekVisible(boolean peekVisible) {
        this.peekVisible = peekVisible;
    }

    public void setArrivalState(ArrivalState state) {
        this.state = state;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setNextTurn(TurnInstruction nextTurn) {
        this.nextTurn = nextTurn;
    }

    public void setUpcomingTurn(TurnInstruction upcomingTurn) {
        this.upcomingTurn = upcomingTurn;
    }
}
