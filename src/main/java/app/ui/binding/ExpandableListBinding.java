/*
 * Declares a data-bound list section with a RecyclerView between a header text and a footer text,
 * all exposed as public final fields. The expanded state is a primitive boolean, so it can never
 * be null. It stays false until setExpanded, which a concrete subclass implements, assigns it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ExpandableListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextView footerText;

    @Bindable
    protected boolean expanded;

    protected ExpandableListBinding(@NonNull Object bindingComponent,
                                    @NonNull View root,
                                    int localFieldCount,
                                    @NonNull RecyclerView list,
                                    @NonNull TextView headerText,
                                    @NonNull TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.list = list;
        this.headerText = headerText;
        this.footerText = footerText;
    }

    public abstract void setExpanded(boolean expanded);
}
