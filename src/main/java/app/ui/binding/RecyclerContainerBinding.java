/*
 * Binding for a ConstraintLayout root holding a RecyclerView, with no variables and nothing to
 * bind. The recycler is found by id into slot 1 and passed to the base class, while the root sits
 * in slot 0. A rebind only clears the dirty flag.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;

public class RecyclerContainerBinding extends RecyclerContainerBaseBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Puts the recycler view's id at slot 1 of the two-slot array from mapBindings; slot 0
		// holds the root.
		sViewsWithIds.put(ResourceIds.recycler_view, 1);
	}

	public RecyclerContainerBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
	}

	private final ConstraintLayout container;

	private long dirtyFlags;

	private RecyclerContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (RecyclerView)bindings[1]);
		// All bits set until invalidateAll in this constructor narrows the flags to 1.
		this.dirtyFlags = -1L;
		this.container = (ConstraintLayout)bindings[0];
		this.container.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (this.dirtyFlags != 0L) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			this.dirtyFlags = 1L;
		}

		this.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			this.dirtyFlags = 0L;
		}
	}

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        return variableSet;
    }
}
