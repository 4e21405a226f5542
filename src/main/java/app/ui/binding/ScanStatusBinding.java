/*
 * Abstract data-binding base for a scan-status layout: it keeps final references to an icon, a
 * container and title and subtitle text views, set once by a concrete subclass constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ScanStatusBinding extends ViewDataBinding {
    public final ImageView iconImage;
    public final LinearLayout container;
    public final TextView titleText;
    public final TextView subtitleText;

    protected ScanStatusBinding(final Object bindingComponent, final View root, final int sourceId, final ImageView iconImage, final LinearLayout container, final TextView titleText, final TextView subtitleText) {
        super(bindingComponent, root, sourceId);
        this.iconImage = iconImage;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
