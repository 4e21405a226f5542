/*
 * Base for the trip details item binding: it holds the root, container and title views, plus two
 * handler fields that subclasses fill through the abstract setters. The inflate methods build the
 * binding from LayoutRes.trip_details_item, and the short form uses DataBindingUtil's default
 * component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;
import via.driver.v2.tripDetails.TripDetailsEventsListener;
import via.driver.v2.tripDetails.TripDetailsItem.PlatesData;

public abstract class TripDetailsItemBinding3 extends ViewDataBinding {

  protected TripDetailsItemBinding3(Object component, View rootView, int fieldCount, View root,
      LinearLayout container, TextView titleView) {
    super(component, rootView, fieldCount);
    // The field rootView holds the separate root argument, not the rootView that was passed to the
    // superclass.
    this.rootView = root;
    this.container = container;
    this.titleView = titleView;
  }

  public static TripDetailsItemBinding3 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TripDetailsItemBinding3 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // attachToParent decides whether the inflated view is added to parent.
    return ViewDataBinding.inflateInternal(inflater, LayoutRes.trip_details_item, parent,
        attachToParent, component);
  }

  public abstract void setTripDetailsHandler(PlatesData tripDetailsHandler);

  public abstract void setStopHandler(TripDetailsEventsListener stopHandler);

  public final View rootView;
  public final LinearLayout container;
  public final TextView titleView;
  protected PlatesData tripDetailsHandler;
  protected TripDetailsEventsListener stopHandler;

    /**
     * Both getters return the protected fields as they stand, which are null until something
     * assigns them.
     */
    public TripDetailsEventsListener getStopHandler() {
        return stopHandler;
    }

    public PlatesData getTripDetailsHandler() {
        return tripDetailsHandler;
    }
}
