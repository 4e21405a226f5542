/*
 * Declares a base binding holding four views of an information row, namely an icon, a container
 * and title and subtitle texts, with no bindable variables; subclasses look up the views and pass
 * them to the constructor together with their observable count.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class InfoRowBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;

    protected InfoRowBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconView
        , LinearLayout container
        , TextView titleView
        , TextView subtitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

}
