package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of a container that holds one recycler view and binds no variables.
 */
public abstract class RecyclerContainerBaseBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    protected RecyclerContainerBaseBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
