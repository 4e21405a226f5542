/*
 * Abstract data-binding base that keeps final references to one image view and two text views of a
 * bound layout. The constructor sets all three once, after building the parent binding from the
 * component, root view and local field count.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class BaseIconTextBinding extends androidx.databinding.ViewDataBinding {

    public final ImageView mIcon;
    public final TextView mPrimaryText;
    public final TextView mSecondaryText;

    protected BaseIconTextBinding(Object bindingComponent, View root, int localFieldCount,
                                  ImageView icon,
                                  TextView primaryText,
                                  TextView secondaryText) {
        super(bindingComponent, root, localFieldCount);

        mIcon = icon;
        mPrimaryText = primaryText;
        mSecondaryText = secondaryText;
    }
}
