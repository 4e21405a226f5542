/*
 * Abstract binding base for an early-leave reason option row. It holds one RadioButton plus two
 * variables, the reason data and a ReasonClickListener, whose setters a subclass implements.
 * inflate takes the default DataBindingComponent from DataBindingUtil and delegates to
 * inflateWithObject, which inflates LayoutRes.early_leave_reason_option through
 * ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;
import app.earlyleave.EarlyLeaveReasonData;
import app.earlyleave.ReasonClickListener;

public abstract class RadioOptionBinding4 extends ViewDataBinding {

    // --- Variables ------------------------------------------------------------------------------------------------

    protected ReasonClickListener groupItem;
    /**
     * Both variables are protected for the subclass and stay null until their setters run.
     */
    protected EarlyLeaveReasonData optionItem;

    // --- Views ------------------------------------------------------------------------------------------------

    public final RadioButton radioButton;

    // --- Lifecycle ------------------------------------------------------------------------------------------------

    protected RadioOptionBinding4(Object component, View view, int localFieldCount, RadioButton button) {
        // localFieldCount tells the base class how many observable fields the subclass may
        // register.
        super(component, view, localFieldCount);
        this.radioButton = button;
    }

    // --- Inflation ------------------------------------------------------------------------------------------------

    public static RadioOptionBinding4 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Callers that have no custom binding component use this entry point instead of the
        // deprecated overload below.
        return inflateWithObject(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RadioOptionBinding4 inflateWithObject(LayoutInflater inflation, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        // Always inflates LayoutRes.early_leave_reason_option. When attachToParent is false, the root is not
        // added to viewGroup.
        return ViewDataBinding.inflateInternal(inflation, LayoutRes.early_leave_reason_option, viewGroup, attachToParent, obj);
    }

    // --- Abstract Methods --------------------------------------------------------------------------------------------------

    public abstract void setOptionItem(EarlyLeaveReasonData optionItem);

    public abstract void setGroupItem(ReasonClickListener groupItem);
}
