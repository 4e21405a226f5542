/*
 * Holds a RecyclerView, a title TextView and an icon ImageView, plus a
 * NextRideNotificationViewModel variable that a subclass binds through the abstract setListModel.
 * The constructor only stores the three views in parameter order. Nothing here sets an adapter or
 * layout manager on recyclerView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.map.overlay.NextRideNotificationViewModel;

public abstract class RecyclerListBinding2 extends ViewDataBinding {
   public final RecyclerView recyclerView;
   public final TextView titleView;
   public final ImageView iconView;
   protected NextRideNotificationViewModel listModel;

   protected RecyclerListBinding2(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, TextView titleView, ImageView iconView) {
      super(bindingComponent, root, localFieldCount);
      this.recyclerView = recyclerView;
      this.titleView = titleView;
      this.iconView = iconView;
   }

   public abstract void setListModel(NextRideNotificationViewModel listModel);
}
