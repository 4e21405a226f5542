/*
 * Abstract data binding for the shift layout, holding one material button, two images and two text
 * views supplied by the generated subclass, plus a view model that the subclass setter stores and
 * getViewModel returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutRes;
import via.driver.v2.shift.ShiftViewModel;

public abstract class ShiftBinding2 extends ViewDataBinding {

    public final MaterialButton button;

    public final ImageView imageFirst;

    public final ImageView imageSecond;

    public final TextView textFirst;

    public final TextView textSecond;

    protected ShiftViewModel mViewModel;

    /**
     * The images come first and the button third, unlike the field order, so a subclass must pass
     * views in this parameter order.
     */
    protected ShiftBinding2(Object obj, View view, int localFieldCount, ImageView imageView, ImageView imageView2, MaterialButton materialButton, TextView textView, TextView textView2) {
        super(obj, view, localFieldCount);
        this.imageFirst = imageView;
        this.imageSecond = imageView2;
        this.button = materialButton;
        this.textFirst = textView;
        this.textSecond = textView2;
    }

    public static ShiftBinding2 inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ShiftBinding2 inflate(LayoutInflater layoutInflater, Object obj) {
        // Inflates shift_layout with no parent and attachToRoot false; the caller adds the root
        // view to a hierarchy itself.
        return ViewDataBinding.inflateInternal(layoutInflater, LayoutRes.shift_layout, null, false, obj);
    }

    public abstract void setViewModel(ShiftViewModel shiftViewModel);

    /**
     * Null until a subclass's setViewModel assigns mViewModel.
     */
    public ShiftViewModel getViewModel() {
        return mViewModel;
    }
}
