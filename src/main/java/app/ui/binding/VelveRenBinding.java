/*
 * Declares the base binding that the inflate methods produce from LayoutRes.velveRen. It keeps
 * final references to eight views and two protected variables, mTask and mDetails, while a
 * concrete subclass has to supply setTask and setDetails.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutRes;
import app.ride.map.RideDetailsViewModel;
import via.driver.model.task.VelveRen;

public abstract class VelveRenBinding extends ViewDataBinding {
  public final MaterialButton actionButton;
  public final ImageView statusIcon;
  public final Group detailsGroup;
  public final ImageView avatarImage;
  public final RecyclerView itemList;
  public final TextView titleText;
  public final TextView subtitleText;
  public final View divider;
  /**
   * Protected so that a subclass can store and read the values passed to setTask and setDetails.
   */
  protected VelveRen mTask;
  protected RideDetailsViewModel mDetails;
  protected VelveRenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton actionButton, ImageView statusIcon, Group detailsGroup, ImageView avatarImage,
      RecyclerView itemList, TextView titleText, TextView subtitleText, View divider) {
    // Each view is stored as passed. _localFieldCount goes to ViewDataBinding and sets how many
    // observable fields the subclass can register.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.statusIcon = statusIcon;
    this.detailsGroup = detailsGroup;
    this.avatarImage = avatarImage;
    this.itemList = itemList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
  }

  public abstract void setTask(VelveRen task);

  public abstract void setDetails(RideDetailsViewModel details);

  public static VelveRenBinding inflate(LayoutInflater inflater) {
    // Uses whatever DataBindingUtil holds as its default component at this moment, so a component
    // has to be set before inflation to take effect.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VelveRenBinding inflate(LayoutInflater inflater, Object component) {
    // With a null parent and attachToParent false the view comes back detached. The cast holds
    // only if LayoutRes.velveRen yields this binding type.
    return (VelveRenBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.velveRen, null, false, component);
  }
}
