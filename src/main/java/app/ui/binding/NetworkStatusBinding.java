/*
 * Declares the view references and bound variables of a network status screen built from included
 * layouts, each held as its own nested binding, plus a MotionLayout. Most variables are set
 * through abstract setters that a concrete binding implements. online also has a getter, and the
 * last two flags get concrete setters that only store the value and request no rebind.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.ViewDataBinding;

import app.map.overlay.NextRideNotificationViewModel;
import app.model2.SpontaneousBreakViewModel;
import via.driver.model.network.ConnectivityStatus;

public abstract class NetworkStatusBinding extends ViewDataBinding {
  /**
   * Included layouts are exposed as child bindings, so their views are reached through these
   * fields rather than directly.
   */
  public final ConnectivityBannerBinding bannerLayout;

  public final PlanDetailsBinding retryButton;

  public final RecyclerListBinding2 contentLayout;

  public final MotionLayout motionLayout;

  public final FrameBinding2 footerLayout;

  protected boolean connected;

  protected boolean online;

  protected boolean offlineMode;

  protected NextRideNotificationViewModel model;

  protected SpontaneousBreakViewModel dataModel;

  protected ConnectivityStatus connectivityStatus;

  /**
   * Stores the child bindings and views resolved from the inflated layout; _localFieldCount sizes
   * the parent's table of observed fields.
   */
  protected NetworkStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConnectivityBannerBinding bannerLayout, PlanDetailsBinding retryButton,
      RecyclerListBinding2 contentLayout, MotionLayout motionLayout,
      FrameBinding2 footerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerLayout = bannerLayout;
    this.retryButton = retryButton;
    this.contentLayout = contentLayout;
    this.motionLayout = motionLayout;
    this.footerLayout = footerLayout;
  }

  public abstract void setConnected(boolean connected);

  /**
   * Returns the last stored online value, false until a setter assigns it.
   */
  public boolean isOnline() {
    return this.online;
  }

  public abstract void setOnline(boolean online);

  public abstract void setOfflineMode(boolean offlineMode);

  public abstract void setModel(NextRideNotificationViewModel model);

  public abstract void setDataModel(SpontaneousBreakViewModel dataModel);

  public abstract void setConnectivityStatus(ConnectivityStatus connectivityStatus);

  // Variables of the driver map's form of this layout, which this version's layout doesn't bind: the value is kept.
  protected boolean bannerVisible;
  protected boolean seekBarVisible;

  /**
   * Stores only: no dirty flag is set and no rebind is requested, so no view changes.
   */
  public void setBannerVisible(boolean bannerVisible) {
    this.bannerVisible = bannerVisible;
  }

  public void setSeekBarVisible(boolean seekBarVisible) {
    this.seekBarVisible = seekBarVisible;
  }
}
