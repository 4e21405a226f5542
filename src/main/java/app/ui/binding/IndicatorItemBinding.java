package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.dismissal.TaskInfoTravelReasonItemUiData;

/**
 * Abstract binding with an TaskInfoTravelReasonItemUiData item. The constructor parameters land in differently
 * named fields: titleTextView, indicatorIcon, indicatorButtonLayout and subtitle become titleView,
 * iconView, rootLayout and subtitleView.
 */
public abstract class IndicatorItemBinding extends ViewDataBinding {

  protected TaskInfoTravelReasonItemUiData itemHandler;
  public final TextView titleView;
  public final ImageView iconView;
  public final ConstraintLayout rootLayout;
  public final TextView subtitleView;

  protected IndicatorItemBinding(Object component, View root, int fieldCount, TextView titleTextView,
                                 ImageView indicatorIcon, ConstraintLayout indicatorButtonLayout, TextView subtitle) {
    super(component, root, fieldCount);
    this.titleView = titleTextView;
    this.iconView = indicatorIcon;
    this.rootLayout = indicatorButtonLayout;
    this.subtitleView = subtitle;
  }

  public abstract void setItem(TaskInfoTravelReasonItemUiData item);
}
