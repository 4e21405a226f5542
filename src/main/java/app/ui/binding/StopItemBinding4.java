/*
 * Holds an icon and a label for a stop item, plus two variables: a BasicStopUiData stop and a
 * nullable Boolean flag. A subclass sets both through abstract setters. The constructor stores
 * only the two views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import via.driver.v2.stops.BasicStopUiData;

public abstract class StopItemBinding4 extends ViewDataBinding {
   public final ImageView iconView;
   public final TextView labelView;
   protected Boolean flag;
   protected BasicStopUiData stop;

   protected StopItemBinding4(Object bindingComponent, View root, int localFieldCount, ImageView iconView, TextView labelView) {
      super(bindingComponent, root, localFieldCount);
      this.iconView = iconView;
      this.labelView = labelView;
   }

   public abstract void setFlag(Boolean flag);

   public abstract void setStop(BasicStopUiData stop);
}
