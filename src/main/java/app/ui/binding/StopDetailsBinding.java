package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import via.driver.R;
import details.StopDetailsModel;
import via.driver.v2.stops.DetailsStopPointViewModel;

/**
 * Abstract binding for R.layout.stop_details. It exposes two buttons and two text views, and
 * declares slots for a stop point view model and a details model.
 */
public abstract class StopDetailsBinding extends androidx.databinding.ViewDataBinding {

    protected DetailsStopPointViewModel mStopPointViewModel;
    protected StopDetailsModel mStopDetailsModel;


  public final MaterialButton primaryButton;
  public final MaterialButton secondaryButton;
  public final TextView titleView;
  public final TextView subtitleView;


  protected StopDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
    , MaterialButton primaryButton, MaterialButton secondaryButton, TextView titleView
     , TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }


  public abstract void setStopPointViewModel(DetailsStopPointViewModel StopPointViewModel);


  public abstract void setStopDetailsModel(StopDetailsModel StopDetailsModel);


  /**
   * Inflates with no parent, so the root's XML layout params only take effect once the caller adds
   * it to a container.
   */
  public static StopDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static StopDetailsBinding inflate(LayoutInflater inflater, Object component) {
    return (StopDetailsBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.stop_details, null, false, component);
  }

}
