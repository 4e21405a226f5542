/*
 * Declares a binding holding one ImageView and a protected open flag, with an abstract setter for
 * that flag.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ToggleImageBinding extends ViewDataBinding {

    protected boolean mIsOpen;
    public final ImageView imageView;

    protected ToggleImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }

    /**
     * Takes the value for mIsOpen; the concrete binding decides its effect.
     */
    public abstract void setVisible(boolean isOpen);
}
