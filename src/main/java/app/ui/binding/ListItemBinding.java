/*
 * Declares the typed binding for a list item with a title, an icon and an included IntegerBinding.
 * The item is driven by a PaymentTypeIconUiData model that a concrete subclass binds through
 * setItemModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.storage.PaymentTypeIconUiData;

public abstract class ListItemBinding extends androidx.databinding.ViewDataBinding {

    protected PaymentTypeIconUiData mItemModel;


  public final TextView titleView;
  public final ImageView iconView;
  public final IntegerBinding includedBinding;


  protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    , TextView titleView, ImageView iconView, IntegerBinding includedBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.iconView = iconView;
    this.includedBinding = includedBinding;
  }


  /**
   * Abstract; the subclass decides how the model reaches the title, icon and included binding.
   */
  public abstract void setItemModel(PaymentTypeIconUiData ItemModel);

}
