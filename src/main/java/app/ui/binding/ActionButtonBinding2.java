package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import autoend.ActionHandler;
import via.driver.ui.view.LinearProgressButton;

import app.res.LayoutRes;

/**
 * Holds the views of the action button layout. title and item are set through the abstract
 * setters.
 */
public abstract class ActionButtonBinding2 extends ViewDataBinding {

    public final View divider;

    public final Button primaryButton;

    public final LinearProgressButton progressButton;

    public final ImageView icon;

    protected String title;
    protected ActionHandler item;

    public final TextView titleView;

    public final TextView subtitleView;

    protected ActionButtonBinding2(Object component, View rootView, int fieldId
            , Button primaryButton, LinearProgressButton progressButton, View divider, ImageView icon
            , TextView label, TextView value) {
        super(component, rootView, fieldId);
        // The constructor parameters label and value become titleView and subtitleView. Callers
        // pass primary button, progress button, divider, icon, label and value, in that order.
        this.primaryButton = primaryButton;
        this.progressButton = progressButton;
        this.divider = divider;
        this.icon = icon;
        this.titleView = label;
        this.subtitleView = value;
    }

    public abstract void setTitle(String title);

    public abstract void setItem(ActionHandler item);

    public static ActionButtonBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // Uses the default data binding component and passes the parent and attachToRoot through
        // unchanged.
        return inflateWithComponent(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives a LayoutInflater, a ViewGroup, a data binding component and return an inflated layout of
     * this class
     *
     * @param layoutInflater to inflate the layout
     * @param viewGroup      a ViewGroup for layout parent
     * @param attachToRoot   whether the inflated hierarchy should be attached to the root parameter
     * @param component      Data Binding component for layout inflation
     * @return inflated layout of this class
     */
    @Deprecated
    public static ActionButtonBinding2 inflateWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot, Object component) {
        // The cast relies on view_action_button producing an ActionButtonBinding2. With
        // attachToRoot false, the parent only supplies layout parameters.
        return (ActionButtonBinding2) ViewDataBinding.inflateInternal(layoutInflater, LayoutRes.view_action_button, viewGroup, attachToRoot, component);
    }

    public ActionHandler getItem() {
        return item;
    }

    public String getTitle() {
        return title;
    }
}
