package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of a ride indication badge with an image and a number (ride_indication_badge_with_number_and_image):
 * the coloured background, its image and text, and whether the row uses small icons. A subclass
 * implements the setter.
 */
public abstract class ColoredIndicationBinding extends ViewDataBinding {

    public final LinearLayout background;
    public final ImageView imageView;
    public final TextView text;

    @Nullable
    protected Boolean smallIcons;

    protected ColoredIndicationBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout background,
            ImageView imageView, TextView text) {
        super(bindingComponent, root, localFieldCount);
        this.background = background;
        this.imageView = imageView;
        this.text = text;
    }

    public abstract void setSmallIcons(@Nullable Boolean smallIcons);

    @Nullable
    public Boolean getSmallIcons() {
        return smallIcons;
    }
}
