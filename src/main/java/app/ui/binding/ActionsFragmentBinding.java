/*
 * Abstract data-binding holder for the actions fragment layout. It keeps final references to a
 * button, two text views and three included two-text cards, plus a protected handler callback that
 * a concrete subclass stores through setHandler. Callers get an instance from inflate, which
 * inflates the layout resource through the library's inflateInternal and casts the result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import actions.ActionCallback;
import app.res.LayoutRes;

public abstract class ActionsFragmentBinding extends ViewDataBinding {
    public final MaterialButton actionButton;
    public final TwoTextBinding firstCard;
    protected ActionCallback handler;
    public final TwoTextBinding secondCard;
    public final TextView subtitleView;
    public final TextView titleView;
    public final TwoTextBinding thirdCard;

    public abstract void setHandler(ActionCallback callback);

    /**
     * Views arrive by position, not in field order: the fourth argument becomes titleView and the
     * last becomes subtitleView. The three cards share one type, so swapping them would still
     * compile but would wire the wrong cards.
     */
    protected ActionsFragmentBinding(Object bindingComponent, View root, int localFieldCount, MaterialButton materialButton, TwoTextBinding twoTextBinding, TwoTextBinding twoTextBinding2, TextView textView, TwoTextBinding twoTextBinding3, TextView textView2) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = materialButton;
        this.firstCard = twoTextBinding;
        this.secondCard = twoTextBinding2;
        this.titleView = textView;
        this.thirdCard = twoTextBinding3;
        this.subtitleView = textView2;
    }

    /**
     * Uses the default binding component, so callers need not pass one.
     */
    public static ActionsFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActionsFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        return (ActionsFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutRes.fragment_actions, viewGroup, attachToParent, bindingComponent);
    }

    /**
     * Returns the handler field, which only subclasses can assign, through setHandler.
     */
    public ActionCallback getHandler() {
        return handler;
    }
}
