/*
 * Declares the contract for a data-bound screen header. The constructor stores five views already
 * found in the inflated layout as public final fields. Six bindable variables sit in protected
 * fields that a concrete subclass fills through the abstract setters. Callers reach the views
 * directly through the fields and push state only through the setters, and the subclass's binding
 * pass reads the protected fields to update those views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import emergency.EmergencyButtonViewModel;
import via.driver.ui.viewmodel.SupportViewModel;
import via.driver.v2.analytics.events.RentalScreenAnalyticsName;
import via.driver.v2.carrental.CarRentalViewModel;

public abstract class CarRentalBinding18 extends ViewDataBinding {

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @Bindable
    protected EmergencyButtonViewModel screenState;

    @Bindable
    protected RentalScreenAnalyticsName analyticsName;

    @Bindable
    protected String title;

    @Bindable
    protected SupportViewModel analyticsTracker;

    @Bindable
    protected String subtitle;

    @Bindable
    protected CarRentalViewModel viewModel;

    /**
     * The views arrive already located. localFieldCount goes straight to ViewDataBinding, which
     * sizes its table of observed fields from it.
     */
    protected CarRentalBinding18(Object bindingComponent,
                                 View root,
                                 int localFieldCount,
                                 MaterialToolbar toolbar,
                                 AppBarLayout appBar,
                                 ImageView logo,
                                 TextView subtitleText,
                                 TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.appBar = appBar;
        this.logo = logo;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    public abstract void setScreenState(@Nullable EmergencyButtonViewModel screenState);

    public abstract void setAnalyticsName(@Nullable RentalScreenAnalyticsName analyticsName);

    public abstract void setTitle(@Nullable String title);

    public abstract void setAnalyticsTracker(@Nullable SupportViewModel analyticsTracker);

    public abstract void setSubtitle(@Nullable String subtitle);

    public abstract void setViewModel(@Nullable CarRentalViewModel viewModel);

}
