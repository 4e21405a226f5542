/*
 * Exposes the views of the card_list layout as public final fields, including the nested
 * ItemButtonBinding for its toolbar. It also holds one DetectPassedStopsViewModel variable, which
 * a subclass setter stores and getAdapterViewModel returns. Instances come from the inflate
 * methods, which go through ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.model.DetectPassedStopsViewModel;
import app.res.LayoutRes;

public abstract class CardListBinding extends ViewDataBinding {

  protected DetectPassedStopsViewModel mAdapterViewModel;

  @NonNull
  public final CardView card;

  /**
   * The toolbar is an included layout, so it is held as its own binding rather than as a single
   * view.
   */
  @NonNull
  public final ItemButtonBinding toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subtitleText;

  protected CardListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemButtonBinding toolbar, CardView card, TextView titleText, RecyclerView recyclerView,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.card = card;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.subtitleText = subtitleText;
  }

  public abstract void setAdapterViewModel(@Nullable DetectPassedStopsViewModel AdapterViewModel);

  @NonNull
  public static CardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (CardListBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.card_list, root, attachToRoot, bindingComponent);
  }

    /**
     * Returns whatever the last setter call stored, or null before any call.
     */
    public DetectPassedStopsViewModel getAdapterViewModel() {
        return mAdapterViewModel;
    }
}
