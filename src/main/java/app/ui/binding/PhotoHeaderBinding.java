/*
 * Abstract binding for the photo_header layout, which has an icon, a constraint Group and three
 * text views. It carries a PlateInputViewModel that subclasses set and getViewModel returns. Both
 * inflate overloads end in ViewDataBinding.inflateInternal, and the three-argument one supplies
 * the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ui.plateinput.PlateInputViewModel;
import app.res.LayoutRes;

public abstract class PhotoHeaderBinding extends ViewDataBinding {
    public final ImageView icon;
    /**
     * A constraint-layout Group, which lets the views it references be shown or hidden together.
     */
    public final Group group;
    public final TextView subtitleView;
    public final TextView titleView;
    public final TextView valueView;
    protected PlateInputViewModel viewModel;

    public abstract void setViewModel(PlateInputViewModel plateInputViewModel);

    protected  PhotoHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,  ImageView icon,  Group group,  TextView subtitleView,  TextView titleView,  TextView valueView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.group = group;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.valueView = valueView;
    }

    public static PhotoHeaderBinding inflate( LayoutInflater inflater,  ViewGroup root,  boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PhotoHeaderBinding inflate( LayoutInflater inflater,  ViewGroup root,  boolean attachToRoot,  Object component) {
        return (PhotoHeaderBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.photo_header, root, attachToRoot, component);

    }

    public PlateInputViewModel getViewModel() {
        return viewModel;
    }
}
