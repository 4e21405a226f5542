/*
 * Abstract view holder for the action_view layout. It exposes the included progress-button binding
 * as header, along with the title, subtitle and icon views, and keeps a DetectPassedStopsViewModel
 * that concrete subclasses receive through setViewModel. The static inflate entry points pass the
 * layout id and a binding component to inflateInternal, which builds the matching concrete
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.model.DetectPassedStopsViewModel;
import app.res.LayoutRes;

public abstract class ActionBinding extends ViewDataBinding {

    public final ProgressButtonBinding header;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;

    protected DetectPassedStopsViewModel viewModel;

    protected ActionBinding(Object obj, View root, int i, ProgressButtonBinding header, TextView titleText, TextView subTitleText, ImageView iconView) {
        super(obj, root, i);
        this.header = header;
        this.titleView = titleText;
        this.subtitleView = subTitleText;
        this.iconView = iconView;
    }

    @Deprecated
    public static ActionBinding inflateWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (ActionBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutRes.action_view, viewGroup, z, obj);
    }

    /**
     * Delegates using DataBindingUtil's default component; z decides whether the inflated root is
     * attached to viewGroup.
     */
    public static ActionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflateWithComponent(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewModel(DetectPassedStopsViewModel viewModel);

    /**
     * Returns the viewModel field, which stays null until a subclass assigns it.
     */
    public DetectPassedStopsViewModel getViewModel() {
        return viewModel;
    }
}
