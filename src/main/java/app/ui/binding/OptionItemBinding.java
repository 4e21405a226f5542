/*
 * Abstract binding base for the option_item layout, exposing an icon, a label, a radio button and
 * the root. It also holds an OptionModel and an OptionPresenter that subclasses receive through
 * setOption and setPresenter. Both inflate overloads end in inflateInternal with
 * LayoutRes.option_item, and the three-argument form fills in the default DataBindingComponent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.radiobutton.MaterialRadioButton;

import app.res.LayoutRes;
import options.OptionModel;
import options.OptionPresenter;

public abstract class OptionItemBinding extends androidx.databinding.ViewDataBinding {

    protected OptionModel option;

    protected OptionPresenter presenter;

    public final ImageView icon;

    public final TextView label;

    public final MaterialRadioButton radioButton;

    public final ConstraintLayout root;

    /**
     * localFieldCount tells the base class how many observables the subclass may register.
     */
    protected OptionItemBinding(Object bindingComponent, View view,
                                int localFieldCount,
                                ImageView icon,
                                TextView label,
                                MaterialRadioButton radioButton,
                                ConstraintLayout root) {
        super(bindingComponent, view, localFieldCount);
        this.icon = icon;
        this.label = label;
        this.radioButton = radioButton;
        this.root = root;
    }

    /**
     * attachRoot is passed on unchanged as addToParent.
     */
    public static OptionItemBinding inflate(LayoutInflater inflater, ViewGroup parentView, boolean attachRoot) {
        return inflate(inflater, parentView, attachRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OptionItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parentView, boolean addToParent, Object bindingComponent) {
        // The cast relies on the binding class generated for option_item extending this one.
        return (OptionItemBinding) androidx.databinding.ViewDataBinding.inflateInternal(layoutInflater, LayoutRes.option_item, parentView, addToParent, bindingComponent);
    }

    public abstract void setOption(OptionModel optionModel);

    public abstract void setPresenter(OptionPresenter optionPresenter);
}
