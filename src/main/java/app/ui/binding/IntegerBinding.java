/*
 * Abstract binding with no view references and one bindable Integer, assigned by subclasses
 * through setValue; the constructor only forwards its arguments to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class IntegerBinding extends ViewDataBinding {

    @Bindable
    protected Integer mValue;

    protected IntegerBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setValue(@Nullable Integer value);

}
