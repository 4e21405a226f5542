package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.storage.CapacityTypeIconUiData;

/**
 * Base for a header row: title, icon and an included detail binding, fed by a CapacityTypeIconUiData through
 * the abstract setter.
 */
public abstract class ItemHeaderBinding extends ViewDataBinding
{
    public final TextView titleView;
    public final ImageView iconView;
    public final IntegerBinding detailBinding;
    protected CapacityTypeIconUiData shiftUiModel;
    
    protected ItemHeaderBinding(final Object o, final View view, final int n, final TextView titleView, final ImageView iconView, final IntegerBinding detailBinding) {
        super(o, view, n);
        this.titleView = titleView;
        this.iconView = iconView;
        this.detailBinding = detailBinding;
    }
    
    public abstract void setShiftUiModel(final CapacityTypeIconUiData p0);
}
