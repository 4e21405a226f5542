/*
 * Holds the view references of a connectivity banner layout and declares setters for its status,
 * network, offline and banner-visibility variables, which a concrete binding implements. The view
 * fields are fixed at construction, and the variable fields are left for subclasses to fill.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import via.driver.model.network.ConnectivityStatus;

public abstract class ConnectivityBannerBinding extends ViewDataBinding {

    public final ConstraintLayout containerLayout;
    public final View divider;
    public final TextView titleText;
    public final TextView subtitleText;
    protected ConnectivityStatus connectivityStatus;
    protected boolean hasNetwork;
    protected boolean offline;
    protected boolean showBanner;
    public final ConstraintLayout bannerLayout;

    /**
     * Passes the binding component, root and observable-field count to ViewDataBinding, then keeps
     * each view reference the subclass located in the layout.
     */
    protected ConnectivityBannerBinding(Object bindingComponent, View root, int localFieldCount
            , ConstraintLayout containerLayout
            , View divider
            , TextView titleText
            , TextView subtitleText
            , ConstraintLayout bannerLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.containerLayout = containerLayout;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bannerLayout = bannerLayout;
    }

    public abstract void setConnectivityStatus(ConnectivityStatus setConnectivityStatus);

    public abstract void setHasNetwork( boolean hasNetwork);

    public abstract void setOffline( boolean offline);

    public boolean isOffline(){
        // Returns only the stored field, so it reads false until a concrete setOffline writes it.
        return offline;
    }

    public abstract void setShowBanner( boolean showBanner);

}
