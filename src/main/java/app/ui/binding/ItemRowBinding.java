/*
 * Declares the abstract binding for a row with a title, subtitle, icon and badge, plus static
 * factories that inflate the row layout and return it typed as this class. The factories are the
 * entry point. The expanded flag and the two models are then supplied through the abstract
 * setters.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ridercount.BreakResult;
import ridercount.BreakResultListener;
import app.res.LayoutRes;

public abstract class ItemRowBinding extends ViewDataBinding {

    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ImageView badgeView;

    // variables
    protected boolean expanded = false;
    /**
     * Both models start as null and the flag as false until a subclass stores values.
     */
    protected BreakResult secondaryModel = null;
    protected BreakResultListener primaryModel = null;

    protected ItemRowBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount,
                             @NonNull ImageView iconView,
                             @NonNull ImageView badgeView,
                             @NonNull TextView titleView,
                             @NonNull TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @NonNull
    public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, using the default binding component from
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the fixed row layout resource and casts the result; the cast depends on that
        // layout's generated binding extending this class.
        return (ItemRowBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.itemRow, root, attachToRoot, component);
    }

    public abstract void setExpanded(boolean expanded);

    public abstract void setPrimaryModel(BreakResultListener primaryModel);

    public abstract void setSecondaryModel(BreakResult secondaryModel);

}
