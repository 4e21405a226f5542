/*
 * Bindable map view state holding the camera mode (idle, overview or panned) and whether the user
 * is touching the map. A new instance starts in IDLE.
 */
package app.ride.map;

import androidx.databinding.BaseObservable;

public class MapViewState extends BaseObservable {

    private ViewState viewState;
    private boolean userInteracting;

    public MapViewState() {
        setViewState(ViewState.IDLE);
    }

    public boolean isUserInteracting() {
        return userInteracting;
    }

    public ViewState getViewState() {
        return viewState;
    }

    public void setUserInteracting(boolean userInteracting) {
        this.userInteracting = userInteracting;
        notifyPropertyChanged(99);
    }

    public void setViewState(ViewState viewState) {
        // An unchanged state sends no notification. A real change calls notifyChange, which
        // refreshes every bound property.
        if (viewState != this.viewState) {
            this.viewState = viewState;
            notifyChange();
        }
    }

    public enum ViewState {
        IDLE,
        OVERVIEW,
        PANNED
    }
}
