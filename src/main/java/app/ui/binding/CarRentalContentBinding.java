/*
 * Abstract data-binding base for the car_rental_content layout. It keeps final references to that
 * layout's views, including a nested InfoPanelBinding for the actions block, and a protected view
 * model field that getViewModel returns as stored. Callers create it through either inflate
 * overload, and both reach ViewDataBinding.inflateInternal with that layout. setViewModel is left
 * abstract for a concrete subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.R;
import via.driver.v2.carrental.CarRentalViewModel;

public abstract class CarRentalContentBinding extends ViewDataBinding
{

    public final InfoPanelBinding actionsBlock;
    public final ConstraintLayout buttonsLayout;
    public final View firstDivider;
    public final MaterialButton primaryButton;
    public final NestedScrollView scrollView;
    public final View secondDivider;
    public final MaterialButton secondaryButton;
    public final TextView titleView;
    protected CarRentalViewModel viewModel;

    /**
     * The int is passed unchanged to ViewDataBinding as the count of observed local fields. The
     * remaining arguments are assigned to the view fields one for one, so a subclass must pass
     * them in exactly this order.
     */
    protected CarRentalContentBinding(Object obj, View view, int i, View view2, View view3, InfoPanelBinding infopanelbinding,
            TextView textview, MaterialButton materialbutton, MaterialButton materialbutton1, ConstraintLayout constraintlayout,
            NestedScrollView nestedscrollview)
    {
        super(obj, view, i);
        firstDivider = view2;
        secondDivider = view3;
        actionsBlock = infopanelbinding;
        titleView = textview;
        primaryButton = materialbutton;
        secondaryButton = materialbutton1;
        buttonsLayout = constraintlayout;
        scrollView = nestedscrollview;
    }

    public static CarRentalContentBinding inflate(LayoutInflater layoutinflater, ViewGroup viewgroup, boolean flag)
    {
        // This is the usual entry point and uses the app-wide default binding component. flag
        // tells the inflater whether to attach the inflated root to viewgroup.
        return inflate(layoutinflater, viewgroup, flag, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CarRentalContentBinding inflate(LayoutInflater layoutinflater, ViewGroup viewgroup, boolean flag, Object obj)
    {
        return (
                (CarRentalContentBinding)
                ViewDataBinding.inflateInternal(
                        layoutinflater,
                        R.layout.car_rental_content,
                        viewgroup,
                        flag,
                        obj)
                );
    }

    public abstract void setViewModel(CarRentalViewModel car_rental_view_model);

    public CarRentalViewModel getViewModel() {
        return viewModel;
    }
}
