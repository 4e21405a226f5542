/*
 * Binds a layout holding one title text view, set at construction; it offers no variables and no
 * inflate factory.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleBinding2 extends ViewDataBinding {

    public final TextView titleView;

    protected TitleBinding2(Object component, View root, int localFieldCount, TextView titleView) {
        super(component, root, localFieldCount);
        this.titleView = titleView;
    }

}
