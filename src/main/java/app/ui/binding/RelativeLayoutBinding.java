/*
 * Abstract holder for a row with start and end icons, each in its own RelativeLayout, plus a label
 * and a divider. It declares no variables or setters, so it only exposes these view references.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RelativeLayoutBinding extends ViewDataBinding {

    public final ImageView startIcon;
    public final ImageView endIcon;
    public final RelativeLayout startLayout;
    public final RelativeLayout endLayout;
    public final TextView labelView;
    public final View divider;

    protected RelativeLayoutBinding(Object obj, View view, int i, ImageView startIcon, ImageView endIcon, RelativeLayout startLayout, RelativeLayout endLayout, TextView textView, View view2) {
        super(obj, view, i);
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.startLayout = startLayout;
        this.endLayout = endLayout;
        this.labelView = textView;
        this.divider = view2;
    }

}
