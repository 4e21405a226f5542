/*
 * Abstract holder for a row with a spacer, start and end icons, and title and subtitle text. It is
 * bound to a TimelinessNotificationViewModel item; setItem is abstract, so storing the item and
 * updating the views is left to subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.timeliness.TimelinessNotificationViewModel;

public abstract class ImageTextBinding extends ViewDataBinding {
    public final View spacer;
    public final ImageView iconStart;
    public final ImageView iconEnd;
    public final TextView titleView;
    public final TextView subtitleView;

    protected TimelinessNotificationViewModel item;

    protected ImageTextBinding(Object obj, View view, int i, View view2, ImageView iconStart, ImageView iconEnd, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.spacer = view2;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.titleView = textView;
        this.subtitleView = textView2;
    }

    public abstract void setItem(TimelinessNotificationViewModel timelinessNotificationViewModel);
}
