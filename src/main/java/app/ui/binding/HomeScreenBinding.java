/*
 * Declares the typed binding for the home screen layout. It holds the root ConstraintLayout, three
 * included bindings and seven view models, each with an abstract setter that a concrete subclass
 * implements. The static inflate methods inflate R.layout.home_screen and cast the result to this
 * type. Each getter returns the matching protected view-model field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import via.driver.R;
import app.dismissal.SubServiceViewModel;
import app.model2.SpontaneousBreakViewModel;
import via.driver.network.ConnectivityBannerViewModel;
import via.driver.v2.navigation.ExternalNavigationViewModel;
import via.driver.v2.navigation.NavigationViewModel;
import via.driver.v2.snapper.SnapperViewModel;
import via.driver.v2.switchShift.AutoSwitchShiftViewModel;

public abstract class HomeScreenBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Protected so that subclass setters can store into them; each getter below returns the field
     * directly, which is null until a value is stored.
     */
    protected ConnectivityBannerViewModel mConnectivityBannerViewModel;
    protected SnapperViewModel mSnapperViewModel;
    protected NavigationViewModel mNavigationViewModel;
    protected ExternalNavigationViewModel mExternalNavigationViewModel;
    protected SpontaneousBreakViewModel mTrackingViewModel;
    protected AutoSwitchShiftViewModel mAutoSwitchShiftViewModel;
    protected SubServiceViewModel mPickupViewModel;


  /**
   * Bindings of the included layouts, assigned once by the constructor and final afterwards.
   */
  public final NetworkStatusDetailBinding backButton;
  public final RouteInfoBinding bannerView;
  public final ConstraintLayout rootLayout;
  public final FrameBinding2 contentView;


  protected HomeScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
    , NetworkStatusDetailBinding backButton, RouteInfoBinding bannerView
    , ConstraintLayout rootLayout
    , FrameBinding2 contentView) {
    // _localFieldCount tells the base class how many observed fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.bannerView = bannerView;
    this.rootLayout = rootLayout;
    this.contentView = contentView;
  }


  /**
   * Abstract; the concrete subclass decides how a new view model is stored and bound.
   */
  public abstract void setConnectivityBannerViewModel(ConnectivityBannerViewModel ConnectivityBannerViewModel);


  public abstract void setSnapperViewModel(SnapperViewModel SnapperViewModel);


  public abstract void setNavigationViewModel(NavigationViewModel NavigationViewModel);


  public abstract void setExternalNavigationViewModel(ExternalNavigationViewModel ExternalNavigationViewModel);


  public abstract void setTrackingViewModel(SpontaneousBreakViewModel TrackingViewModel);


  public abstract void setAutoSwitchShiftViewModel(AutoSwitchShiftViewModel AutoSwitchShiftViewModel);


  public abstract void setPickupViewModel(SubServiceViewModel PickupViewModel);


  public static HomeScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; with attachToRoot true the inflated view is added to
    // root, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static HomeScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    // The cast succeeds only when the layout's binding class is a HomeScreenBinding; otherwise it
    // throws ClassCastException.
    return (HomeScreenBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.home_screen, root, attachToRoot, component);
  }

    public AutoSwitchShiftViewModel getAutoSwitchShiftViewModel() {
        return mAutoSwitchShiftViewModel;
    }

    public ConnectivityBannerViewModel getConnectivityBannerViewModel() {
        return mConnectivityBannerViewModel;
    }

    public ExternalNavigationViewModel getExternalNavigationViewModel() {
        return mExternalNavigationViewModel;
    }

    public NavigationViewModel getNavigationViewModel() {
        return mNavigationViewModel;
    }

    public SubServiceViewModel getPickupViewModel() {
        return mPickupViewModel;
    }

    public SnapperViewModel getSnapperViewModel() {
        return mSnapperViewModel;
    }

    public SpontaneousBreakViewModel getTrackingViewModel() {
        return mTrackingViewModel;
    }
}
