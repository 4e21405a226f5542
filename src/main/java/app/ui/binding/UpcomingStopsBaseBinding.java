/*
 * Holds the views of one upcoming stop row and the two values bound to it, a stop and a tap
 * handler, on top of the data binding base class. inflate builds the row from the
 * upcoming_stop_item layout through the default binding component. The setters are abstract, so
 * storing new values and rebinding the views is left to a subclass. The getters only read back the
 * protected fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;
import via.driver.v2.stops.UpcomingStopPointUiData;
import via.driver.v2.stops.UpcomingStopsViewModel;

/**
 * Base of one upcoming stop row (upcoming_stop_item): its views, the stop it shows and the handler
 * that receives a tap on it. A subclass implements the setters.
 */
public abstract class UpcomingStopsBaseBinding extends ViewDataBinding {

    /**
     * The constructor fills every view field once, so these references stay fixed for the life of
     * the binding.
     */
    public final ImageView chevronIcon;
    public final TextView timelinessText;
    public final Guideline stopGuideline;
    public final TextView etaText;
    public final Barrier stopBarrier;
    public final TextView subtitleText;
    public final Barrier stopBottomBarrier;
    public final Group waitGroup;
    public final TextView typeText;
    public final TextView titleText;
    public final ConstraintLayout detailsLayout;
    public final TextView notesText;
    public final TextView labelText;
    public final View stopDivider;

    /**
     * Java leaves this null until a subclass assigns it, so getStopPoint can return null and
     * callers must handle that.
     */
    @Nullable
    protected UpcomingStopPointUiData stopPoint;
    @Nullable
    protected UpcomingStopsViewModel.StopClickHandler stopClickHandler;

    /**
     * localFieldCount goes straight to the base class. The views are stored exactly as passed,
     * with no null checks.
     */
    protected UpcomingStopsBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView chevronIcon,
            TextView timelinessText, Guideline stopGuideline, TextView etaText, Barrier stopBarrier, TextView subtitleText,
            Barrier stopBottomBarrier, Group waitGroup, TextView typeText, TextView titleText, ConstraintLayout detailsLayout,
            TextView notesText, TextView labelText, View stopDivider) {
        super(bindingComponent, root, localFieldCount);
        this.chevronIcon = chevronIcon;
        this.timelinessText = timelinessText;
        this.stopGuideline = stopGuideline;
        this.etaText = etaText;
        this.stopBarrier = stopBarrier;
        this.subtitleText = subtitleText;
        this.stopBottomBarrier = stopBottomBarrier;
        this.waitGroup = waitGroup;
        this.typeText = typeText;
        this.titleText = titleText;
        this.detailsLayout = detailsLayout;
        this.notesText = notesText;
        this.labelText = labelText;
        this.stopDivider = stopDivider;
    }

    /**
     * With attachToParent true the row is added to parent. With false, parent only supplies layout
     * params. Parent may also be null.
     */
    public static UpcomingStopsBaseBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.upcoming_stop_item, parent,
                attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Null is an allowed argument here, so implementations must accept a cleared stop.
     */
    public abstract void setStopPoint(@Nullable UpcomingStopPointUiData stopPoint);

    public abstract void setStopClickHandler(@Nullable UpcomingStopsViewModel.StopClickHandler stopClickHandler);

    @Nullable
    public UpcomingStopPointUiData getStopPoint() {
        return stopPoint;
    }

    @Nullable
    public UpcomingStopsViewModel.StopClickHandler getStopClickHandler() {
        return stopClickHandler;
    }
}
