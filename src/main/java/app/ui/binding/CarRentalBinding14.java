/*
 * Declares the base binding for the car rental operation item layout, holding two image views and
 * a title view plus a bindable operation and click listener whose setters concrete subclasses
 * implement. The static inflate methods build an instance from that layout without attaching it to
 * a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.rental.ActionButtonClickListener;
import app.res.LayoutRes;
import via.driver.v2.carrental.RentalOperation;

public abstract class CarRentalBinding14 extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final TextView titleView;
    // variables
    @Bindable
    protected RentalOperation mVIewModel;
    @Bindable
    protected ActionButtonClickListener mRouteInfo;

    /**
     * Stores the views the subclass has already looked up; the local field count tells the base
     * class how many observables the subclass may track.
     */
    protected CarRentalBinding14(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView leftIcon
        , ImageView rightIcon
        , TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleView = titleView;
    }

    public abstract void setViewModel(@Nullable RentalOperation VIewModel);

    public abstract void setRouteInfo(@Nullable ActionButtonClickListener RouteInfo);

    @NonNull
    public static CarRentalBinding14 inflate(LayoutInflater inflater) {
        // Delegates to the two-argument form, using the default binding component set through
        // DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CarRentalBinding14 inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // A null parent and false for attaching mean the caller must add the returned root to a
        // container itself.
        return (CarRentalBinding14) ViewDataBinding.inflateInternal(inflater, LayoutRes.car_rental_operation_item, null, false, _bindingComponent);
    }
}
