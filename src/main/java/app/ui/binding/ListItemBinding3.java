/*
 * Binds the LayoutRes.listItem layout, which declares no view fields or variables here, so a
 * binding offers only what the base class gives, such as its root view. inflate supplies the
 * default binding component and delegates to inflateWithComponent, which calls
 * ViewDataBinding.inflateInternal with the caller's parent and attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;

/**
 * To create instances of this binding use {@link #inflate(LayoutInflater, ViewGroup, boolean)} or {@link #inflateWithComponent(LayoutInflater, ViewGroup, boolean, Object)}
 *
 * @see LayoutRes#listItem
 */
public abstract class ListItemBinding3 extends ViewDataBinding {
    protected ListItemBinding3(Object bindingComponent, View root, int counts) {
        // counts goes straight to the base class as its local field count.
        super(bindingComponent, root, counts);
    }

    public static ListItemBinding3 inflate(LayoutInflater inflater, ViewGroup root,
                                           boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemBinding3 inflateWithComponent(LayoutInflater inflater,
                                                        ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.listItem, root, attachToRoot, component);
    }
}
