/*
 * Abstract binding for an action button layout that holds the button, its icon and its label, plus
 * protected state (text, click listener, loading, expanded, checked, highlighted) that concrete
 * subclasses fill through the abstract setters. Callers get an instance from inflate, which
 * inflates LayoutRes.action_button through ViewDataBinding.inflateInternal and casts the result to
 * this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;

public abstract class ActionButtonBinding4 extends ViewDataBinding {
    public final TextView labelView;
    public final ImageView iconView;
    public final MaterialButton button;
    protected String text;
    protected View.OnClickListener clickListener;
    protected boolean loading;
    protected boolean expanded;
    protected boolean checked;
    protected boolean highlighted;

    protected ActionButtonBinding4(Object component, View root, int layoutId, MaterialButton button, ImageView iconView, TextView labelView) {
        super(component, root, layoutId);
        this.button = button;
        this.iconView = iconView;
        this.labelView = labelView;
    }

    /**
     * Uses the default binding component from DataBindingUtil and delegates to the four-argument
     * overload.
     */
    public static ActionButtonBinding4 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setText(String Text);

    public abstract void setLoading(boolean Loading);

    public abstract void setClickListener(View.OnClickListener ClickListener);

    public abstract void setExpanded(boolean Expanded);

    public abstract void setChecked(boolean Checked);

    public abstract void setHighlighted(boolean Highlighted);

    @Deprecated
    public static ActionButtonBinding4 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only when the binding that inflateInternal returns for this layout is a
        // subclass of this type.
        return (ActionButtonBinding4) ViewDataBinding.inflateInternal(inflater, LayoutRes.action_button, root, attachToRoot, component);
    }

}
