/*
 * Holds typed references to the views of the plan layout and lets callers inflate that layout
 * through data binding. The constructor takes the already-found title, button and icon views and
 * keeps them in final fields, while the view model is attached later through setViewModel, which a
 * subclass implements. Both inflate overloads end in the same inflateInternal call, with the
 * one-argument form supplying the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutRes;
import via.driver.v2.plan.PlanViewModel;

public abstract class PlanBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final MaterialButton primaryButton;
    @Nullable
    protected PlanViewModel planViewModel;
    @NonNull
    public final MaterialButton secondaryButton;
    @NonNull
    public final TextView titleView;

    /**
     * The stored model is nullable, so an implementation has to handle null being passed here.
     */
    public abstract void setViewModel(@Nullable PlanViewModel planViewModel);

    /**
     * The view lookup happens before this constructor runs; it only stores the views it is given,
     * one per field.
     */
    protected PlanBinding2(Object bindingComponent, View view, int localFieldCount, TextView textView, MaterialButton primary, MaterialButton secondary, ImageView imageView) {
        super(bindingComponent, view, localFieldCount);
        this.titleView = textView;
        this.primaryButton = primary;
        this.secondaryButton = secondary;
        this.iconView = imageView;
    }

    @NonNull
    public static PlanBinding2 inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlanBinding2 inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        // The layout is inflated with no parent and not attached, so the caller must add the root
        // view to a container itself.
        return ViewDataBinding.inflateInternal(layoutInflater, LayoutRes.plan, null, false, bindingComponent);
    }
}
