/*
 * Holds the views of the auto-logout layout and a slot for its view model, which concrete
 * subclasses fill through setViewModel. inflate passes the default data-binding component to
 * inflateWithComponent. That method inflates LayoutRes.auto_logout with no parent and
 * attachToParent false, so the caller must add the returned root to a hierarchy.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutRes;
import via.driver.v2.autoLogout.AutoLogoutViewModel;

public abstract class AutoLogoutBinding extends ViewDataBinding {

    public final ConstraintLayout layoutRoot;
    public final MaterialButton cancelButton;
    public final ImageView riderIcon;
    public final ProgressBar progressBar;
    public final TextView titleView;
    protected AutoLogoutViewModel viewModel;

    /**
     * The TextView comes before the ProgressBar here, unlike the field order, so callers must pass
     * views in this parameter order.
     */
    protected AutoLogoutBinding(Object obj, View view, int i, ConstraintLayout constraintLayout, MaterialButton materialButton, ImageView imageView, TextView textView, ProgressBar progressBar) {
        super(obj, view, i);
        this.layoutRoot = constraintLayout;
        this.cancelButton = materialButton;
        this.riderIcon = imageView;
        this.titleView = textView;
        this.progressBar = progressBar;
    }

    public static AutoLogoutBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AutoLogoutBinding inflateWithComponent(LayoutInflater layoutInflater, Object obj) {
        return ViewDataBinding.inflateInternal(layoutInflater, LayoutRes.auto_logout, null, false, obj);
    }

    public abstract void setViewModel(AutoLogoutViewModel autoLogoutViewModel);

    /**
     * Nothing in this class assigns viewModel, so this returns null unless a subclass has set it.
     */
    public AutoLogoutViewModel getViewModel() {
        return viewModel;
    }
}
