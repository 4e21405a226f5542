/*
 * Declares four views of an item layout as public final fields, which a data-binding subclass
 * fills once through the protected constructor after ViewDataBinding receives the binding
 * component, root and local field count.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseItemBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final TextView textView;

    /**
     * Views arrive in the order image, top, bottom, text, which differs from the field order, so
     * subclass calls must follow this parameter order.
     */
    protected BaseItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView
        , RelativeLayout topLayout
        , RelativeLayout bottomLayout
        , TextView textView
        ) {
        super(_bindingComponent, _root, _localFieldCount );
        this.imageView = imageView;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.textView = textView;
    }

}
