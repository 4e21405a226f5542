/*
 * Exposes a LinearLayout container and two TextViews under public fields, and declares a bindable,
 * nullable Boolean flag whose setter subclasses must implement.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class LinearLayoutBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final android.widget.TextView primaryText;
    @NonNull
    public final android.widget.TextView secondaryText;
    @Bindable
    protected java.lang.Boolean enabledFlag;
    protected LinearLayoutBinding(@Nullable Object _bindingComponent, @Nullable android.view.View _root, int _localFieldCount
        , android.widget.LinearLayout container, android.widget.TextView titleText, android.widget.TextView subtitleText
        ) {
        // The count tells the base class how many observable local fields a subclass will track.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = container;
        this.primaryText = titleText;
        this.secondaryText = subtitleText;
    }
    public abstract void setEnabledFlag(@Nullable java.lang.Boolean EnabledFlag);
}
