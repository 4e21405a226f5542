/*
 * Abstract holder for two MaterialButtons and title and subtitle text, bound to a
 * SpontaneousBreakViewModel through the abstract setState. inflate builds the dual_button_view
 * layout with the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.model2.SpontaneousBreakViewModel;
import app.res.LayoutRes;

public abstract class DualButtonBinding extends ViewDataBinding {
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final TextView titleView;
    public final TextView subtitleView;

    protected SpontaneousBreakViewModel state;

    protected DualButtonBinding(Object obj, View view, int i, MaterialButton materialButton, MaterialButton materialButton2, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.primaryButton = materialButton;
        this.secondaryButton = materialButton2;
        this.titleView = textView;
        this.subtitleView = textView2;
    }

    @Deprecated
    public static DualButtonBinding inflateWithComponent(LayoutInflater layoutInflater, Object component) {
        // A null parent with attach set to false returns a detached root, which the caller must
        // add to a hierarchy itself.
        return ViewDataBinding.inflateInternal(layoutInflater, LayoutRes.dual_button_view, null, false, component);
    }

    public static DualButtonBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setState(SpontaneousBreakViewModel state);
}
