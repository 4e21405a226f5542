/*
 * Abstract base for a header row binding: it keeps the bound views as public final fields and a
 * protected TaskInfoAddressItemUiData state, and leaves setState, and with it how state reaches
 * the views, to a concrete subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.dismissal.TaskInfoAddressItemUiData;

public abstract class DetailHeaderBinding extends ViewDataBinding {
    /**
     * Holds the value last given to setState; it is protected so that subclass bindings can read
     * it while binding.
     */
    protected TaskInfoAddressItemUiData state;
    public final Barrier barrier;
    public final ImageView chevronImage;
    public final View bottomDivider;
    public final ImageView avatarImage;
    public final TextView subtitleText;
    public final TextView nameText;
    public final TextView actionText;
    public final TextView statusText;
    public final View separator;
    public final ConstraintLayout contentLayout;

    /**
     * Only stores the views the subclass has already located. _localFieldCount goes to
     * ViewDataBinding as the number of observed fields.
     */
    protected DetailHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Barrier barrier, View separator, ImageView avatarImage, TextView nameText,
            TextView subtitleText, ConstraintLayout contentLayout, ImageView chevronImage,
            TextView actionText, TextView statusText, View bottomDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.separator = separator;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.chevronImage = chevronImage;
        this.actionText = actionText;
        this.statusText = statusText;
        this.bottomDivider = bottomDivider;
    }

    /**
     * Each subclass decides how the state is kept and bound to the views.
     */
    public abstract void setState(TaskInfoAddressItemUiData state);
}
