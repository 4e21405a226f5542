/*
 * Abstract binding made of two nested bindings, an ImageHolderBinding toolbar and a LoadingBinding
 * content, with no views or variables of its own. inflate builds the toolbar layout via
 * ViewDataBinding.inflateInternal and casts the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;

public abstract class ToolbarBinding2 extends ViewDataBinding {
    public final LoadingBinding content;
    public final ImageHolderBinding toolbar;

    protected  ToolbarBinding2(Object _bindingComponent, View _root, int _localFieldCount,  ImageHolderBinding toolbar,  LoadingBinding content) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.content = content;
    }

    /**
     * Same as the four-argument form, using DataBindingUtil's default component.
     */
    public static ToolbarBinding2 inflate( LayoutInflater inflater,  ViewGroup root,  boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToolbarBinding2 inflate( LayoutInflater inflater,  ViewGroup root,  boolean attachToRoot,  Object component) {
        return (ToolbarBinding2) ViewDataBinding.inflateInternal(inflater, LayoutRes.toolbar, root, attachToRoot, component);

    }
}
