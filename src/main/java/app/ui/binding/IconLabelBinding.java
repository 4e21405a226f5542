/*
 * Abstract data-binding base for a layout made of one icon image view and one text label, both
 * passed in by a subclass and exposed as final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconLabelBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView label;

    protected IconLabelBinding(Object bindingComponent, View root, int localFieldId, ImageView icon2, TextView label2) {
        super(bindingComponent, root, localFieldId);
        this.icon = icon2;
        this.label = label2;
    }
}
