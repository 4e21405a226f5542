/*
 * Declares the view fields and view model slot shared by bindings of the scanning indication
 * layout. It also provides static inflate helpers that inflate that layout and return the binding
 * as this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;
import via.driver.v2.calraTia.ScanningIndicationViewModel;

public abstract class ScanningIndicationBinding extends ViewDataBinding {

    public final ImageView mIconStart;
    public final TextView mTitleView;
    public final TextView mSubtitleView;
    public final ImageView mIconEnd;
    /**
     * setViewModel is abstract, so storing and applying the model is left to the concrete binding;
     * getViewModel returns this field as it is.
     */
    protected ScanningIndicationViewModel mViewModel;

    protected ScanningIndicationBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView iconStart
        , TextView titleView
        , TextView subtitleView
        , ImageView iconEnd
    ) {
        // localFieldCount goes straight to ViewDataBinding and sets how many observables the
        // concrete binding can track.
        super(bindingComponent, root, localFieldCount);
        this.mIconStart = iconStart;
        this.mTitleView = titleView;
        this.mSubtitleView = subtitleView;
        this.mIconEnd = iconEnd;
    }

    public abstract void setViewModel(ScanningIndicationViewModel ViewModel);
    public static ScanningIndicationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent) {
        // Uses the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ScanningIndicationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent, Object bindingComponent) {
        // The cast expects the inflated layout to produce a ScanningIndicationBinding;
        // attachToParent decides whether the new root is added to the given parent.
        return (ScanningIndicationBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.scanning_indication_layout, root, attachToParent, bindingComponent);
    }

    public ScanningIndicationViewModel getViewModel() {
        return mViewModel;
    }
}
