/*
 * Holds direct references to a bar's close button, action button, icon and logo views, so callers
 * reach them without lookups. A concrete subclass passes the views in through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonBarBinding extends ViewDataBinding {

    // region Elements

    public final ImageButton closeButton;

    public final Button actionButton;

    public final ImageView icon;

    public final ImageView logo;

    // endregion Elements

    protected ButtonBarBinding(Object component, View root, int fieldId, ImageButton closeButton, Button actionButton
            , ImageView icon, ImageView logo) {
        // The component, root and count go straight to the data-binding base; the four view fields
        // are then fixed for the binding's life.
        super(component, root, fieldId);
        this.closeButton = closeButton;
        this.actionButton = actionButton;
        this.icon = icon;
        this.logo = logo;
    }
}
