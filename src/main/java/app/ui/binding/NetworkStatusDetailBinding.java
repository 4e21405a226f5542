/*
 * Declares the view references and bound variables of a network status detail layout: two
 * ConstraintLayouts, a divider, title and subtitle texts, and the online, offline-mode,
 * retry-count and connectivity values. The concrete binding class implements the four setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import via.driver.model.network.ConnectivityStatus;

public abstract class NetworkStatusDetailBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final View divider;

  public final TextView titleText;

  public final TextView subtitleText;

  public final ConstraintLayout contentLayout;

  protected boolean online;

  protected boolean offlineMode;

  /**
   * Boxed, so it may hold null as well as a count.
   */
  protected Integer retryCount;

  protected ConnectivityStatus connectivityStatus;

  /**
   * Stores the views resolved from the inflated layout; _localFieldCount sizes the parent's table
   * of observed fields.
   */
  protected NetworkStatusDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, View divider, TextView titleText, TextView subtitleText,
      ConstraintLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
  }

  public abstract void setOnline(boolean online);

  public abstract void setOfflineMode(boolean offlineMode);

  public abstract void setRetryCount(Integer retryCount);

  public abstract void setConnectivityStatus(ConnectivityStatus connectivityStatus);
}
