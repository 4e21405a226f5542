/*
 * Holds the text views and divider of a stop details item and declares setters for a
 * MenuClickListener and a FooterInfo that subclasses implement. The inflate helpers inflate
 * LayoutRes.stop_details_item and cast the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.menu.ui.FooterInfo;
import app.menu.ui.MenuClickListener;
import app.res.LayoutRes;

public abstract class StopDetailsItemBinding extends ViewDataBinding {
  public final TextView addressText;

  public final TextView statusText;

  public final TextView titleText;

  public final View divider;

  public final TextView timeText;

  protected MenuClickListener mStopState;

  protected FooterInfo mStopModel;

  /**
   * Parameter order (title, divider, address, time, status) differs from field order; views are
   * matched by position.
   */
  protected StopDetailsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, View divider, TextView addressText, TextView timeText,
      TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.divider = divider;
    this.addressText = addressText;
    this.timeText = timeText;
    this.statusText = statusText;
  }

  public abstract void setStopState(MenuClickListener stopState);

  public abstract void setStopModel(FooterInfo stopModel);

  public static StopDetailsItemBinding inflate(LayoutInflater layoutInflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(layoutInflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the given component to inflateInternal; the three-argument overload supplies
   * DataBindingUtil's default component.
   */
  @Deprecated
  public static StopDetailsItemBinding inflate(LayoutInflater layoutInflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    return (StopDetailsItemBinding) ViewDataBinding.inflateInternal(layoutInflater,
        LayoutRes.stop_details_item, parent, attachToParent, component);
  }
}
