/*
 * Abstract data binding base exposing a single ImageView as a final public field; the constructor
 * passes its other arguments straight to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

public abstract class ImageBinding2 extends androidx.databinding.ViewDataBinding {

    public final ImageView imageView;

    protected ImageBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }
}
