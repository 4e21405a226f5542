/*
 * Abstract data binding base that holds one FrameLayout container as a final field and hands the
 * component, root and field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

public abstract class FrameBinding extends androidx.databinding.ViewDataBinding {
    public final FrameLayout container;

    protected FrameBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
