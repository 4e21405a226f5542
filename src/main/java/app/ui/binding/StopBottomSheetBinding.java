/*
 * Declares an abstract binding for the stop_bottom_sheet layout that exposes a confirm button and
 * two text views, plus a view model slot that the concrete binding fills through setViewModel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutRes;
import app.webview.WebViewViewModel;

public abstract class StopBottomSheetBinding extends ViewDataBinding {

    protected WebViewViewModel viewModel;
    public final MaterialButton confirmButton;
    public final TextView titleText;
    public final TextView subtitleText;

    protected StopBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount
            , MaterialButton confirmButton, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setViewModel(WebViewViewModel viewModel);

    public static StopBottomSheetBinding inflate(LayoutInflater inflater) {
        // Uses the default binding component set on DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StopBottomSheetBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return
            ViewDataBinding.inflateInternal(inflater, LayoutRes.stop_bottom_sheet, null, false,
                    component);
    }

    /**
     * Returns the protected viewModel field, which stays null until something assigns it.
     */
    public WebViewViewModel getViewModel() {
        return viewModel;
    }
}
