/*
 * Abstract binding for the screen_content layout: a title, subtitle, two labels, a list, a divider
 * and an action button in a ConstraintLayout. It also holds an EditRideViewModel as viewState.
 * Subclasses implement setViewState. inflate builds the layout through
 * ViewDataBinding.inflateInternal and casts the result, which throws a ClassCastException if the
 * layout's binding is another type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.dismissal.EditRideViewModel;
import app.res.LayoutRes;

public abstract class ScreenContentBinding extends ViewDataBinding {
    public final MaterialButton actionButton;
    public final ConstraintLayout container;
    public final View divider;
    public final TextView labelA;
    public final TextView labelB;
    public final RecyclerView list;
    public final TextView subtitle;
    public final TextView title;
    /**
     * No getter is declared, so only subclasses read viewState.
     */
    protected EditRideViewModel viewState;

    public abstract void setViewState(EditRideViewModel editRideViewModel);

    protected  ScreenContentBinding(Object _bindingComponent, View _root, int _localFieldCount,  TextView title,  ConstraintLayout container,  View divider,  TextView subtitle,  RecyclerView list,  TextView labelA,  TextView labelB,  MaterialButton actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.container = container;
        this.divider = divider;
        this.subtitle = subtitle;
        this.list = list;
        this.labelA = labelA;
        this.labelB = labelB;
        this.actionButton = actionButton;
    }

    /**
     * Passes DataBindingUtil's default component; the deprecated overload lets a caller supply one
     * explicitly.
     */
    public static ScreenContentBinding inflate( LayoutInflater inflater,  ViewGroup root,  boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ScreenContentBinding inflate( LayoutInflater inflater,  ViewGroup root,  boolean attachToRoot,  Object component) {
        return (ScreenContentBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.screen_content, root, attachToRoot, component);

    }
}
