/*
 * Abstract base for a city row that exposes an icon and a label view and holds a CityUiData state
 * and a CityClickListener action for subclasses to bind. The static inflate methods inflate
 * LayoutRes.item_city through ViewDataBinding and cast the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.zenvatra.CityClickListener;
import app.zenvatra.CityUiData;
import app.res.LayoutRes;

public abstract class ItemBinding extends ViewDataBinding {
  protected CityUiData mItemState;

  protected CityClickListener mItemAction;

  public final ImageView icon;

  public final TextView label;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to track; the two views are
   * kept as public final fields for callers.
   */
  protected ItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon,
      TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
  }

  public abstract void setItemState(CityUiData itemState);

  public abstract void setItemAction(CityClickListener itemAction);

  /**
   * Delegates to the four-argument form with the component from DataBindingUtil.getDefaultComponent().
   */
  public static ItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The cast succeeds only if the binding created for item_city is an ItemBinding; otherwise a
    // ClassCastException is thrown here.
    return (ItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.item_city, root, attachToRoot, component);
  }
}
