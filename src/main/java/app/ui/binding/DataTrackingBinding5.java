/*
 * Abstract data-binding base for the data_tracking layout: it holds one MaterialButton and two
 * TextViews supplied by a concrete subclass, plus a bindable DataTrackingViewModel. Callers get an
 * instance from inflate. The short overload supplies DataBindingUtil's default component and
 * delegates to the long one, which passes LayoutRes.data_tracking to
 * ViewDataBinding.inflateInternal. The view model reaches the layout only through the subclass's
 * setViewModel, and getViewModel reads the same field back.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;
import via.driver.v2.datatracking.DataTrackingViewModel;

public abstract class DataTrackingBinding5 extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.button.MaterialButton button;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView2;

    /**
     * Null until something assigns it; getViewModel returns the field as it stands, with no copy
     * and no null check.
     */
    @Bindable
    protected DataTrackingViewModel mViewModel;

    protected DataTrackingBinding5(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.button.MaterialButton button
            , TextView textView
            , TextView textView2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.textView = textView;
        this.textView2 = textView2;
    }

    public abstract void setViewModel(@Nullable DataTrackingViewModel viewModel);

    @NonNull
    public static DataTrackingBinding5 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    @android.annotation.SuppressLint("InflateParams")
    public static DataTrackingBinding5 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                               @android.annotation.SuppressLint("UnknownNullness") Object component
    ) {
        // inflateInternal's generic result is inferred as DataTrackingBinding5, so the layout id
        // must produce a binding of this type; when attachToRoot is true the inflated view is
        // added to root.
        return ViewDataBinding.inflateInternal(inflater
                , LayoutRes.data_tracking
                , root
                , attachToRoot
                , component
        );
    }

    public DataTrackingViewModel getViewModel() {
        return mViewModel;
    }
}
