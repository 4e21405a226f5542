/*
 * Abstract binding for an option row that holds a radio button and a title view. It also declares
 * protected slots for a label, checked and selected flags and a click listener, which concrete
 * subclasses assign through the abstract setters. Inflation resolves the default binding component
 * and passes the option_item layout to inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import app.res.LayoutRes;

public abstract class OptionItemBinding2 extends androidx.databinding.ViewDataBinding {
    
                                            public final RadioButton radioButton;                                 public final TextView titleView;                                
    protected String label;
    
    /**
     * This is a boxed Boolean, as is selectedFlag, so the slot can hold null as well as true or
     * false.
     */
    protected Boolean checkedFlag;
    
    protected Boolean selectedFlag;
    
    protected android.view.View.OnClickListener clickListener;
    
    protected OptionItemBinding2(Object bindingComponent, View root, int localFieldCount
                , RadioButton radioButton, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.radioButton = radioButton;
        this.titleView = titleView;
    }
    
    public abstract void setLabel(String label);
    
    public abstract void setChecked(Boolean checkedFlag);
    
    public abstract void setSelected(Boolean selectedFlag);
    
    public abstract void setClickListener(android.view.View.OnClickListener clickListener);
    
    public static OptionItemBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return OptionItemBinding2.inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * This variant takes an explicit binding component; inflate calls it with the default
     * component.
     */
    @Deprecated()
    public static OptionItemBinding2 inflateWithComponent(LayoutInflater inflater, ViewGroup root,
                    boolean attachToRoot, Object bindingComponent) {
        // The cast succeeds only when the layout's generated binding is a subclass of this type.
        return ((OptionItemBinding2)(androidx.databinding.ViewDataBinding.inflateInternal(inflater, LayoutRes.option_item, root, attachToRoot, bindingComponent)));
    }
    
}
