/*
 * Holds typed references to a button and two text views inflated from the button_text layout. It
 * declares abstract setters for a title, subtitle, button text and click listener, which a
 * concrete subclass implements to push those values into the views. The constructor only stores
 * the views it is given. inflate routes through inflateWithComponent to
 * ViewDataBinding.inflateInternal, which creates the view tree and its binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.res.LayoutRes;
import com.google.android.material.button.MaterialButton;

public abstract class ButtonTextBinding extends androidx.databinding.ViewDataBinding {
    public final MaterialButton actionButton;
    public final TextView titleView;
    public final TextView subtitleView;
    protected String title;
    protected String subtitle;
    protected String buttonText;
    protected View.OnClickListener clickListener;

    protected ButtonTextBinding(Object component, View view, int localFieldCount, MaterialButton actionButton, TextView titleView, TextView subtitleView) {
        super(component, view, localFieldCount);
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Uses the default component registered with DataBindingUtil, so callers need not supply one.
     */
    public static ButtonTextBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ButtonTextBinding inflateWithComponent(LayoutInflater inflater, Object component) {
        // A null parent and attachToRoot false mean the returned binding's root view is detached,
        // and the caller must add it to a hierarchy.
        return inflateInternal(inflater, LayoutRes.button_text, null, false, component);
    }

    public abstract void setTitle(String title);

    public abstract void setSubtitle(String subtitle);

    public abstract void setButtonText(String buttonText);

    public abstract void setClickListener(View.OnClickListener clickListener);
}
