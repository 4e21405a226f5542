/*
 * Wraps an inflated view that must contain one ImageView and exposes that image as a field. bind
 * finds it among the root's descendants by a fixed resource id and fails at once if it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.res.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class ImageHolderBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView image;

    private ImageHolderBinding(@NonNull View rootView, @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @NonNull
    public static ImageHolderBinding bind(@NonNull View rootView) {
        String resName;
        int id = ResourceIds.image;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            // The id is resolved to its resource name only on failure, so the exception message
            // names the missing view.
            resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resName));
        }
        return new ImageHolderBinding(rootView, image);
    }

}
