/*
 * Base for ride-card bindings: a subclass constructor hands in six views, all marked non-null, and
 * this class keeps them as public fields. It also leaves setExpanded for subclasses to implement.
 * The constructor passes the binding component, root and local field count up to ViewDataBinding
 * before it stores the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRideBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final ImageView primaryIcon;
    @NonNull
    public final ImageView secondaryIcon;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final TextView title;

    protected boolean mDirtyFlag;

    protected BaseRideBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull ImageView primaryIcon,
                                 @NonNull ImageView secondaryIcon, @NonNull LinearLayout content,
                                 @NonNull RelativeLayout container, @NonNull RecyclerView list, @NonNull TextView title) {
        // localFieldCount sets how many observed-field slots there are; subclasses use these slots
        // as the localFieldId values in onFieldChange.
        super(bindingComponent, root, localFieldCount);

        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
        this.content = content;
        this.container = container;
        this.list = list;
        this.title = title;
    }


    public abstract void setExpanded(boolean expanded);
}
