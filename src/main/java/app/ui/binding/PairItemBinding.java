/*
 * Abstract data-binding base for the more-options item layout. It holds the icon and label views
 * plus two bindable values, a MoreOptionsListener and a MoreOptionsType, which subclasses assign
 * through the abstract setters.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.dayplan.MoreOptionsListener;
import app.dayplan.MoreOptionsType;
import app.res.LayoutRes;

public abstract class PairItemBinding extends ViewDataBinding {

    public final ImageView iconView;
    public final TextView labelView;
    @Bindable
    protected MoreOptionsListener primaryModel;
    @Bindable
    protected MoreOptionsType secondaryModel;

    protected PairItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView iconView, TextView labelView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.labelView = labelView;
    }
    public abstract void setSecondaryModel(@Nullable MoreOptionsType secondaryModel);
    public abstract void setPrimaryModel(@Nullable MoreOptionsListener primaryModel);

    @NonNull
    public static PairItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PairItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates more_options_item, and the cast holds only when that layout's
        // generated binding extends this class; with attachToRoot false, root only supplies layout
        // parameters.
        return (PairItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.more_options_item, root, attachToRoot, bindingComponent);
    }

}
