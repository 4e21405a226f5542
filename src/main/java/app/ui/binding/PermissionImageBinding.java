package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import actions.ActionCallback;

/**
 * Base of the permission screen's image layout (fragment_request_phone_permissio_image_layout): an
 * image button and an image. A tap on the button goes to actionCallback, read at tap time.
 */
public abstract class PermissionImageBinding extends ViewDataBinding {

    public final ImageButton imageButton;
    public final ImageView imageView;

    @Nullable
    protected ActionCallback actionCallback;

    protected PermissionImageBinding(Object bindingComponent, View root, int localFieldCount, ImageButton imageButton,
            ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.imageButton = imageButton;
        this.imageView = imageView;
    }

    public void setActionCallback(@Nullable ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    @Nullable
    public ActionCallback getActionCallback() {
        return actionCallback;
    }
}
