/*
 * Binds a single radio button to three values: a checked state, a click listener and a label. Each
 * value is held in a protected field and supplied through an abstract setter that subclasses
 * implement. inflate creates the binding from the radio-button layout using DataBindingUtil's
 * default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;

public abstract class RadioButtonBinding extends ViewDataBinding {

    public final RadioButton radioButton;
    /**
     * A boxed Boolean, so checked can be null as well as true or false.
     */
    protected Boolean checked;
    protected View.OnClickListener clickHandler;
    protected String label;

    protected RadioButtonBinding(Object bindings, View rootElement, int bindingIndex, RadioButton radioButton) {
        super(bindings, rootElement, bindingIndex);
        this.radioButton = radioButton;
    }
    public abstract void setChecked(Boolean bool);
    public abstract void setClickHandler(View.OnClickListener clickListener);
    public abstract void setLabel(String string);
    public static RadioButtonBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean bool) {
        return inflate(layoutInflater, viewGroup, bool, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RadioButtonBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean bool, Object component) {
        // With attach false, the radio button comes back detached for the caller to add.
        return ViewDataBinding.inflateInternal(layoutInflater, LayoutRes.radioButtonLayout, viewGroup, bool, component);
    }

}
