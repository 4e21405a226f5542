package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import via.driver.v2.vehicle.RiderCountViewModel;

/**
 * Base binding for the included rider counters layout (layout_rider_counters): the pickup list
 * (subtitleText) and the dropoff list (container) that RiderCountFragment fills through its
 * adapters.
 */
public abstract class RiderCountBinding3 extends ViewDataBinding {
   public final RecyclerView subtitleText;
   public final RecyclerView container;
   protected RiderCountViewModel viewModel;

   protected RiderCountBinding3(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView subtitleText, RecyclerView container) {
      super(_bindingComponent, _root, _localFieldCount);
      this.subtitleText = subtitleText;
      this.container = container;
   }

   public abstract void setViewModel(RiderCountViewModel viewModel);
}
