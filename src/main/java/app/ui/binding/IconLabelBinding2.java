/*
 * Declares a data-bound label with a start icon and an end icon, all handed in by a subclass and
 * kept as public final fields. It has no bindable variables and no setters, so callers change its
 * content by working on the views directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class IconLabelBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageView startIcon;

    @NonNull
    public final ImageView endIcon;

    @NonNull
    public final AppCompatTextView label;

    protected IconLabelBinding2(@NonNull Object bindingComponent,
                                @NonNull View root,
                                int localFieldCount,
                                @NonNull ImageView startIcon,
                                @NonNull ImageView endIcon,
                                @NonNull AppCompatTextView label) {
        super(bindingComponent, root, localFieldCount);
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.label = label;
    }
}
