/*
 * Declares the view references and state fields of a stop-point row, with abstract setters for
 * each state flag, the expansion state and the stop type, which concrete bindings implement. Two
 * concrete helpers skip the binding pass and change view visibility directly, at the moment they
 * are called.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.model.route.StopPoint;
import velveren.StopPointPresenter;

public abstract class StopPointItemBinding extends ViewDataBinding {

    public final MaterialButton actionButton;
    public final View divider;
    public final FrameLayout container;
    public final ImageView icon;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView timeText;
    public final TextView statusText;
    public final TextView detailText;
    /**
     * These state fields start false or null and change only through the concrete setters; this
     * class never reads them.
     */
    protected boolean boarding;
    protected boolean disabled;
    protected boolean expanded;
    protected StopPoint.ExpansionState expansionState;
    protected boolean highlighted;
    protected boolean late;
    protected StopPointPresenter stopType;
    protected boolean visited;
    protected boolean selected;
    protected boolean pickup;
    protected boolean dropOff;

    /**
     * Stores each view the subclass located; timeText and divider must be non-null, because the
     * visibility helpers below call them without a check.
     */
    protected StopPointItemBinding(Object bindingComponent, View root, int localFieldCount
                                   , MaterialButton actionButton
                                   , View divider
                                   , FrameLayout container
                                   , ImageView icon
                                   , TextView titleText
                                   , TextView subtitleText
                                   , TextView timeText
                                   , TextView statusText
                                   , TextView detailText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.divider = divider;
        this.container = container;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.detailText = detailText;
    }

    public abstract void setExpansionState( StopPoint.ExpansionState expansionState);

    public abstract void setExpanded( boolean expanded);

    public abstract void setBoarding( boolean boarding);

    public abstract void setDisabled( boolean disabled);

    public abstract void setHighlighted( boolean highlighted);

    public abstract void setLate( boolean late);

    public abstract void setStopType( StopPointPresenter stopType);

    public abstract void setVisited( boolean visited);

    public abstract void setSelected( boolean selected);

    public abstract void setPickup( boolean pickup);

    public abstract void setDropOff( boolean dropOff);

    /**
     * Shows the ETA text only when the row has an ETA to show.
     */
    public void setEtaVisible(boolean etaVisible) {
        // GONE rather than INVISIBLE, so a hidden time text gives up its space in the row.
        timeText.setVisibility(etaVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The progress indicator (stop_point_progress_indicator) runs while the current stop waits for
     * its rider.
     */
    public void setWaitingForRider(boolean waitingForRider) {
        // Toggles the divider view: true makes it visible, and false sets it GONE so it takes no
        // layout space.
        divider.setVisibility(waitingForRider ? View.VISIBLE : View.GONE);
    }
}
