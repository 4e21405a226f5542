/*
 * Abstract binding for the current_stop_point layout, holding an ImageView, a MaterialButton and
 * two TextViews plus two bindable variables: WaitTaskData and a CurrentStopPointViewModel. Both
 * are set through abstract setters a subclass implements, and each has a getter that returns the
 * stored field. Unlike a root-taking inflate, both inflate overloads here always create a detached
 * view. The short overload supplies DataBindingUtil's default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;
import via.driver.v2.stops.CurrentStopPointViewModel;
import via.driver.v2.stops.WaitTaskData;

public abstract class StopPointBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final com.google.android.material.button.MaterialButton button;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView2;

    /**
     * Null until setStopPoint assigns it; getStopPoint returns it unchanged.
     */
    @Bindable
    protected WaitTaskData mStopPoint;

    @Bindable
    protected CurrentStopPointViewModel mViewModel;

    protected StopPointBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imageView
            , com.google.android.material.button.MaterialButton button
            , TextView textView
            , TextView textView2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.button = button;
        this.textView = textView;
        this.textView2 = textView2;
    }

    public abstract void setStopPoint(@Nullable WaitTaskData stopPoint);

    public abstract void setViewModel(@Nullable CurrentStopPointViewModel viewModel);

    /**
     * Takes no parent, so callers cannot attach the result during inflation.
     */
    @NonNull
    public static StopPointBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    @android.annotation.SuppressLint("InflateParams")
    public static StopPointBinding2 inflate(@NonNull LayoutInflater inflater,
                                            @android.annotation.SuppressLint("UnknownNullness") Object component
    ) {
        // A null root with attachToRoot false leaves the inflated view without a parent; the
        // caller must add getRoot() to a hierarchy itself.
        return ViewDataBinding.inflateInternal(inflater
                , LayoutRes.current_stop_point
                , null
                , false
                , component
        );
    }

    public WaitTaskData getStopPoint() {
        return mStopPoint;
    }

    public CurrentStopPointViewModel getViewModel() {
        return mViewModel;
    }
}
