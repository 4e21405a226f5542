/*
 * Declares the typed binding for the stop details layout, which comes in two forms. One form has
 * primary and secondary buttons with a title and subtitle; the other has an action button with
 * name, address and detail text. Each constructor fills the four views of its own form and sets
 * the other four to null, so callers must null-check the views of the form they did not inflate.
 * The setters and getters here only store and return variables, without setting dirty bits or
 * requesting a rebind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import via.driver.R;
import dialogs.CompleteTasksDialogData;
import via.driver.v2.stops.DetailsStopPointViewModel;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class StopDetailsBinding extends androidx.databinding.ViewDataBinding {

    /**
     * mStopPointViewModel and stopPointViewModel are separate fields: setStopPointViewModel writes
     * the first, setViewModel writes the second, and each has its own getter.
     */
    protected DetailsStopPointViewModel mStopPointViewModel;
    protected CompleteTasksDialogData mStopDetailsModel;


  public final MaterialButton primaryButton;
  public final MaterialButton secondaryButton;
  public final TextView titleView;
  public final TextView subtitleView;
    public final com.google.android.material.button.MaterialButton actionButton;
    public final android.widget.TextView nameText;
    public final android.widget.TextView addressText;
    public final android.widget.TextView detailText;
    protected via.driver.v2.stops.StopTask.VelveRen2 stopPointHandler;
    protected via.driver.v2.stops.DetailsStopPointViewModel stopPointViewModel;


  protected StopDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
    , MaterialButton primaryButton, MaterialButton secondaryButton, TextView titleView
     , TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
        // In this form the action-form views do not exist and stay null.
        this.actionButton = null;
        this.nameText = null;
        this.addressText = null;
        this.detailText = null;
    }

    protected StopDetailsBinding(@Nullable Object _bindingComponent, @Nullable android.view.View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton pickupAction, android.widget.TextView pickupName
        , android.widget.TextView pickupAddress, android.widget.TextView pickupDetail
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = pickupAction;
        this.nameText = pickupName;
        this.addressText = pickupAddress;
        this.detailText = pickupDetail;
        // In this form the button-and-title views do not exist and stay null.
        this.primaryButton = null;
        this.secondaryButton = null;
        this.titleView = null;
        this.subtitleView = null;
    }


  public void setStopPointViewModel(DetailsStopPointViewModel StopPointViewModel) {
    this.mStopPointViewModel = StopPointViewModel;
  }


  public void setStopDetailsModel(CompleteTasksDialogData StopDetailsModel) {
    this.mStopDetailsModel = StopDetailsModel;
  }

  // Each form of the layout binds only its own variables; a setter of the other form's variable
  // keeps the value and binds nothing from it.
  public void setStopPointHandler(@Nullable via.driver.v2.stops.StopTask.VelveRen2 StopPointHandler) {
    this.stopPointHandler = StopPointHandler;
  }

  public void setViewModel(@Nullable via.driver.v2.stops.DetailsStopPointViewModel ViewModel) {
    this.stopPointViewModel = ViewModel;
  }


  public static StopDetailsBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static StopDetailsBinding inflate(LayoutInflater inflater, Object component) {
    // Same as the overload above, but with an explicit binding component.
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.stop_details, null, false, component);
  }

    public via.driver.v2.stops.StopTask.VelveRen2 getStopPointHandler() {
        return stopPointHandler;
    }

    public CompleteTasksDialogData getStopDetailsModel() {
        return mStopDetailsModel;
    }

    public via.driver.v2.stops.DetailsStopPointViewModel getViewModel() {
        return stopPointViewModel;
    }

    public via.driver.v2.stops.DetailsStopPointViewModel getStopPointViewModel() {
        return mStopPointViewModel;
    }
}
