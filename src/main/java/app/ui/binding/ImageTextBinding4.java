/*
 * Abstract binding for the item_image_text layout: an icon ImageView and a title TextView, with a
 * badge count and a title that subclasses set through the abstract setters. The static inflate
 * overloads build it from that layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.LayoutRes;

public abstract class ImageTextBinding4 extends androidx.databinding.ViewDataBinding {

    /**
     * This is a boxed Integer, so the badge count may be null as well as zero or a number.
     */
    protected Integer badgeCount;
    protected String title;
    public final ImageView iconView;
    public final TextView titleView;

    protected ImageTextBinding4(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView iconView
            , TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
    }

    public abstract void setBadgeCount(Integer badgeCount);

    public abstract void setTitle(String title);

    public static ImageTextBinding4 inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Falls back to DataBindingUtil's default binding component.
        return inflate(inflater, container, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ImageTextBinding4 inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent, Object component) {
        // The result is attached to container only when attachToParent is true.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, LayoutRes.item_image_text, container, attachToParent, component);
    }

}
