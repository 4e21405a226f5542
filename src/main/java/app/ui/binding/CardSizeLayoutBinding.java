package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of a card size row: its icon, container and label, and whether the card is expanded. A
 * subclass implements the setter.
 */
public abstract class CardSizeLayoutBinding extends ViewDataBinding {

    public final ImageView sizeIcon;
    public final LinearLayout container;
    public final TextView label;

    @Nullable
    protected Boolean expanded;

    protected CardSizeLayoutBinding(Object bindingComponent, View root, int localFieldCount, ImageView sizeIcon,
            LinearLayout container, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.sizeIcon = sizeIcon;
        this.container = container;
        this.label = label;
    }

    public abstract void setExpanded(@Nullable Boolean expanded);

    @Nullable
    public Boolean getExpanded() {
        return expanded;
    }
}
