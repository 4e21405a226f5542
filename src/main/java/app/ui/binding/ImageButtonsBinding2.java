/*
 * Wires a click on the image button to the inherited action callback. The constructor maps two
 * views from an array of roots, clears their tags and calls invalidateAll, which sets dirty bit 2
 * and schedules a rebind. executeBindings then attaches the click listener when that bit is set.
 * No variables can be set, so only invalidateAll marks the binding dirty.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import actions.ActionCallback;
import callback.ClickHandler;

public class ImageButtonsBinding2 extends PermissionImageBinding implements ClickHandler.Listener {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = null;
	}

	private final View.OnClickListener clickCallback;
	private long dirtyFlags;

	/**
	 * mapBindings fills two slots; slot 0 must be an ImageButton and slot 1 an ImageView, or the
	 * casts in the private constructor throw.
	 */
	public ImageButtonsBinding2(DataBindingComponent bindingComponent, View[] root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
	}

	private ImageButtonsBinding2(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
		super(bindingComponent, root[0], 0, (ImageButton)bindings[0], (ImageView)bindings[1]);
		// All bits set, so the binding reports pending work until invalidateAll narrows the flags
		// to bit 2.
		this.dirtyFlags = -1L;
		this.imageButton.setTag(null);
		this.imageView.setTag(null);
		setRootTag(root);
		this.clickCallback = new ClickHandler(this, 1);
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
			this.dirtyFlags = 2L;
		}

		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public final void onClick(int sourceId, View view) {
		// Reads the field once so the null check and the call use the same reference; with no
		// callback the click does nothing.
		ActionCallback callback = actionCallback;
		if (callback != null) {
			callback.onAction();
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		if ((dirtyFlags & 2L) != 0L) {
			this.imageButton.setOnClickListener(this.clickCallback);
		}
	}

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        return variableSet;
    }
}
