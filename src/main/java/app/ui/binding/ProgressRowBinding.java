/*
 * Abstract holder of final references to a row's three images, progress bar, container and three
 * text views, all assigned once in the constructor. It has no inflate method and no bound
 * variable, so instances come only from subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressRowBinding extends ViewDataBinding {
    public final TextView action;
    public final ImageView badge;
    public final RelativeLayout container;
    public final ImageView icon;
    public final ImageView image;
    public final ProgressBar progress;
    public final TextView subtitle;
    public final TextView title;

    protected  ProgressRowBinding(Object _bindingComponent, View _root, int _localFieldCount,  ImageView icon,  ImageView image,  ImageView badge,  ProgressBar progress,  RelativeLayout container,  TextView title,  TextView subtitle,  TextView action) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.image = image;
        this.badge = badge;
        this.progress = progress;
        this.container = container;
        this.title = title;
        this.subtitle = subtitle;
        this.action = action;
    }
}
