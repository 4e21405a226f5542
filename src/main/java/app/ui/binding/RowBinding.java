/*
 * Declares an icon view and two text views for a row layout, plus three nullable variables whose
 * setters a subclass implements: a TimelinessData item, a label and a boxed selected flag. No
 * inflate helper or getters are declared here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.timeliness.TimelinessData;

public abstract class RowBinding extends ViewDataBinding {

    @NonNull
    public final View iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;

    @Nullable
    protected TimelinessData item;
    @Nullable
    protected String label;
    /**
     * A boxed Boolean, so an implementation receives null as a value distinct from true and false.
     */
    @Nullable
    protected Boolean selected;

    protected RowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull View iconView, @NonNull TextView titleView,
            @NonNull TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setLabel(@Nullable String Label);

    public abstract void setSelected(@Nullable Boolean Selected);

    public abstract void setItem(@Nullable TimelinessData Item);

}
