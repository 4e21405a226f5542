/*
 * Declares the typed binding for the stop details layout: eleven views, including two constraint
 * barriers and a divider, exposed as final fields, plus four variables whose setters a concrete
 * subclass implements. The inflate methods build it from the layout resource, optionally attaching
 * it to a parent, and the getters return the protected fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.button.MaterialButton;

import payment.confirmation.PaymentConfirmationUiData;
import app.res.LayoutRes;
import via.driver.v2.stops.DetailsStopPointViewModel;
import via.driver.v2.stops.PaymentOption;
import via.driver.v2.stops.VelveRenActionData;

public abstract class StopDetailsBinding2 extends ViewDataBinding {

    /**
     * A layout helper that positions itself against the views it references, so other views can
     * align to it.
     */
    public final Barrier buttonBarrier;

    public final TextView titleText;

    public final TextView subtitleText;

    public final ImageView stopIcon;

    public final Barrier contentBarrier;

    public final ImageView actionIcon;

    public final MaterialButton actionButton;

    public final TextView detailsText;

    public final TextView addressText;

    public final TextView statusText;

    public final View dividerView;

    protected DetailsStopPointViewModel viewModel;

    protected VelveRenActionData stopModel;

    protected PaymentOption stopArgs;

    protected PaymentConfirmationUiData pointInfo;

    protected StopDetailsBinding2(Object dataBindingComponent, View root, int index, Barrier buttonBarrier, TextView titleText, TextView subtitleText, ImageView stopIcon, Barrier contentBarrier, ImageView actionIcon, MaterialButton actionButton, TextView detailsText, TextView addressText, TextView statusText, View dividerView) {
        super(dataBindingComponent, root, index);
        this.buttonBarrier = buttonBarrier;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.stopIcon = stopIcon;
        this.contentBarrier = contentBarrier;
        this.actionIcon = actionIcon;
        this.actionButton = actionButton;
        this.detailsText = detailsText;
        this.addressText = addressText;
        this.statusText = statusText;
        this.dividerView = dividerView;
    }

    public static StopDetailsBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default data binding component; the four-argument overload does the work.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StopDetailsBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object dataBindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // view; with true, the view is added to root.
        return (StopDetailsBinding2) ViewDataBinding.inflateInternal(inflater, LayoutRes.stop_details_layout, root, attachToRoot, dataBindingComponent);
    }

    /**
     * All four setters are abstract; the concrete binding decides how each value reaches the
     * views.
     */
    public abstract void setViewModel(DetailsStopPointViewModel detailsStopPointViewModel);

    public abstract void setStopModel(VelveRenActionData velveRenActionData);

    public abstract void setStopArgs(PaymentOption paymentOption);

    public abstract void setPointInfo(PaymentConfirmationUiData paymentConfirmationUiData);

    public PaymentConfirmationUiData getPointInfo() {
        return pointInfo;
    }

    public PaymentOption getStopArgs() {
        return stopArgs;
    }

    public VelveRenActionData getStopModel() {
        return stopModel;
    }

    public DetailsStopPointViewModel getViewModel() {
        return viewModel;
    }
}
