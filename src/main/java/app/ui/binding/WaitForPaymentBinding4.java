/*
 * Abstract holder for title, message and timer text views bound to a WaitForPaymentViewModel,
 * which subclasses receive through setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import via.driver.v2.tasks.WaitForPaymentViewModel;

public abstract class WaitForPaymentBinding4 extends ViewDataBinding {

    public final TextView titleView;
    public final TextView messageView;
    public final TextView timerView;

    protected WaitForPaymentViewModel viewModel;

    protected WaitForPaymentBinding4(Object obj, View view, int i, TextView title, TextView message, TextView timer) {
        super(obj, view, i);
        this.titleView = title;
        this.messageView = message;
        this.timerView = timer;
    }

    public abstract void setViewModel(WaitForPaymentViewModel waitForPaymentViewModel);

}
