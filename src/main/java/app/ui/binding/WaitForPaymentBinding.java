/*
 * Exposes the wait_for_payment layout as typed fields, with a WaitForPaymentViewModel slot. The
 * fields cover an icon, the title, subtitle and message texts, two WaitForPaymentBinding4 button
 * bindings, a Lottie animation view and a constraint Barrier. inflate returns the binding for that
 * layout, and setViewModel, implemented by a concrete subclass, supplies the view model.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import app.res.LayoutRes;
import via.driver.v2.tasks.WaitForPaymentViewModel;

public abstract class WaitForPaymentBinding extends ViewDataBinding {

    protected WaitForPaymentViewModel viewModel;

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    /**
     * The primary and secondary buttons are nested bindings of type WaitForPaymentBinding4 rather
     * than plain views, so their inner views are reached through these fields.
     */
    @NonNull
    public final WaitForPaymentBinding4 primaryButton;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView message;
    @NonNull
    public final WaitForPaymentBinding4 secondaryButton;
    @NonNull
    public final LottieAnimationView animation;
    /**
     * A ConstraintLayout Barrier follows the farthest edge of the views it references, so views
     * placed against it clear whichever of them is largest.
     */
    @NonNull
    public final Barrier barrier;

    protected WaitForPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView icon, TextView title, WaitForPaymentBinding4 primaryButton, TextView subtitle,
        TextView message, WaitForPaymentBinding4 secondaryButton, LottieAnimationView animation,
        Barrier barrier) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.primaryButton = primaryButton;
        this.subtitle = subtitle;
        this.message = message;
        this.secondaryButton = secondaryButton;
        this.animation = animation;
        this.barrier = barrier;
    }

    /**
     * Passes DataBindingUtil's default component on, and the overload casts the result of
     * inflateInternal to this class.
     */
    public static WaitForPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static WaitForPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (WaitForPaymentBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.wait_for_payment, parent, attachToParent, component);
    }

    public abstract void setViewModel(@Nullable WaitForPaymentViewModel viewModel);
}
