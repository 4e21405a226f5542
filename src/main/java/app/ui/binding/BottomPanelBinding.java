/*
 * Declares the common shape of a bottom panel binding: four view references fixed at construction,
 * and four bindable variables whose setters subclasses must implement. A subclass maps its
 * inflated layout, passes the resulting views to the protected constructor, and then applies
 * updates through the abstract setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.ride.map.MapViewState;
import via.driver.payrollIndicator.PayrollIndicatorState;
import via.driver.ui.activity.map.MapUiCallbacks;

public abstract class BottomPanelBinding extends ViewDataBinding {

    // views
    public final RelativeLayout overlayLayout;
    public final ImageView overlayIcon;
    public final CardView overlayCard;
    public final TextView overlayText;

    // variables
    protected boolean isExpanded;
    protected MapViewState driverStatus;
    protected PayrollIndicatorState payrollIndicator;
    protected MapUiCallbacks mapViewModel;


    protected BottomPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout overlayLayout
            , ImageView overlayIcon
            , CardView overlayCard
            , TextView overlayText
    ) {
        // The local field count passed on tells the base binding how many observable fields this
        // binding may observe.
        super(_bindingComponent, _root, _localFieldCount);
        this.overlayLayout = overlayLayout;
        this.overlayIcon = overlayIcon;
        this.overlayCard = overlayCard;
        this.overlayText = overlayText;
    }

    /**
     * Subclasses implement these setters. The protected fields above give them a place to keep
     * each value between rebinds.
     */
    public abstract void setShowingDetails(boolean showingDetails);

    public abstract void setPayrollIndicator(PayrollIndicatorState payrollIndicator);

    public abstract void setMapViewModel(MapUiCallbacks viewModel);

    public abstract void setDriverStatus(MapViewState viewModel);
}
