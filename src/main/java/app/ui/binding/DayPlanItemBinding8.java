/*
 * Base for the dayPlanItem layout's binding: it keeps an icon, two texts and an action button, and
 * two bindable values, a DayPlanCallbacks item and a DayPlanErrorUiData trip state. A subclass
 * implements the setters, the getters read the same protected fields back, and the inflate pair
 * creates the binding through ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.dayplan2.DayPlanCallbacks;
import app.res.LayoutRes;
import via.driver.v2.dayplan.DayPlanUiData;

public abstract class DayPlanItemBinding8 extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final MaterialButton actionButton;

  @Bindable
  protected DayPlanCallbacks mItem;

  /**
   * Held beside mItem with its own setter; either may be null.
   */
  @Bindable
  protected DayPlanUiData.DayPlanErrorUiData mTripState;

  protected DayPlanItemBinding8(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, TextView titleText, TextView subtitleText, MaterialButton actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionButton = actionButton;
  }

  public abstract void setItem(@Nullable DayPlanCallbacks item);

  public abstract void setTripState(@Nullable DayPlanUiData.DayPlanErrorUiData tripState);

  @NonNull
  public static DayPlanItemBinding8 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component; root and attachToRoot pass through to
    // the inflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static DayPlanItemBinding8 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates LayoutRes.dayPlanItem under root, adding the view to root only when attachToRoot is
    // true.
    return ViewDataBinding.<DayPlanItemBinding8>inflateInternal(inflater, LayoutRes.dayPlanItem, root, attachToRoot, component);
  }

    /**
     * Return the fields as currently held, with no copy; null until something assigns them.
     */
    public DayPlanCallbacks getItem() {
        return mItem;
    }

    public DayPlanUiData.DayPlanErrorUiData getTripState() {
        return mTripState;
    }
}
