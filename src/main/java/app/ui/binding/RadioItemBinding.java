/*
 * Holds references to a radio button, its enclosing relative layout and a title text view from the
 * radio_item layout. It declares no variables or setters, so callers set state directly on these
 * views. inflate routes through inflateWithComponent to ViewDataBinding.inflateInternal with the
 * default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.LayoutRes;

public abstract class RadioItemBinding extends androidx.databinding.ViewDataBinding {
    public final RadioButton radioButton;
    public final RelativeLayout container;
    public final TextView title;

    protected RadioItemBinding(Object component, View view, int localFieldCount, RadioButton radioButton, RelativeLayout container, TextView title) {
        super(component, view, localFieldCount);
        this.radioButton = radioButton;
        this.container = container;
        this.title = title;
    }

    public static RadioItemBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RadioItemBinding inflateWithComponent(LayoutInflater inflater, Object component) {
        // No parent is given, so the root view comes back detached for the caller to place.
        return inflateInternal(inflater, LayoutRes.radio_item, null, false, component);
    }
}
