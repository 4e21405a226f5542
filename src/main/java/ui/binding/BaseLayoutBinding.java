/*
 * Data binding base for a layout whose root is a LinearLayout, kept in rootLayout alongside the
 * ViewDataBinding state.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class BaseLayoutBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;

    protected BaseLayoutBinding(Object obj, View view, int localFieldCount, LinearLayout linearLayout) {
        super(obj, view, localFieldCount);
        this.rootLayout = linearLayout;
    }
}
