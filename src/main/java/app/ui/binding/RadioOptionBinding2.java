/*
 * Abstract binding for a radio option row: a title TextView, a MaterialRadioButton and the root
 * ConstraintLayout. It holds two variables of unrelated types, an ItemCheckedDispatcher and a
 * HeadingToStopUiData, whose setters a subclass implements. No getters are declared, so the stored
 * values are reachable only from subclasses or this package.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

import app.res.LayoutRes;
import app.model.HeadingToStopUiData;
import app.model.ItemCheckedDispatcher;

public abstract class RadioOptionBinding2 extends ViewDataBinding {

    public final TextView titleText;

    public final MaterialRadioButton radioButton;

    public final ConstraintLayout rootLayout;

    /**
     * Neither variable is assigned in this class, so both start null.
     */
    protected ItemCheckedDispatcher optionItem;

    protected HeadingToStopUiData headerItem;

    protected RadioOptionBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                  TextView titleText, MaterialRadioButton radioButton,
                                  ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.radioButton = radioButton;
        this.rootLayout = rootLayout;
    }

    public abstract void setOptionItem(ItemCheckedDispatcher optionItem);

    public abstract void setHeaderItem(HeadingToStopUiData headerItem);

    /**
     * Uses the app-wide default DataBindingComponent and forwards root and attachToRoot unchanged.
     */
    public static RadioOptionBinding2 inflate(LayoutInflater inflater,
                                              ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RadioOptionBinding2 inflate(LayoutInflater inflater,
                                              ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates the radio option layout; with attachToRoot false the caller adds the row to its
        // parent itself.
        return inflateInternal(inflater, LayoutRes.radio_option, root, attachToRoot, component);
    }
}
