/*
 * Binds three variables (visible, enabled, count) to a layout with several root views: a View
 * whose background tint follows visible, a TextView whose text comes from count, and a
 * ConstraintLayout Group whose visibility follows enabled. Each setter stores its value, sets its
 * bit in mDirtyFlags under the instance lock and requests a rebind. executeBindings then takes and
 * clears the bits and updates only the views whose bit, or the full-rebind bit, is set.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ColorRes;

public class ButtonGroupBinding extends VisibilityBinding3 {

	private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

	private static final SparseIntArray sViewsWithIds = null;

	/**
	 * Bits: 0x1 count, 0x2 visible, 0x4 enabled, 0x8 everything; -1 keeps every bit set until the
	 * constructor's invalidateAll narrows it to 8.
	 */
	private long mDirtyFlags = -1;

	public ButtonGroupBinding(DataBindingComponent bindingComponent, View[] roots) {
		// mapBindings walks the root views and fills a three-slot array; with no id table, every
		// bound view must carry a binding tag.
		this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent,
				roots,
				3,
				sIncludedLayouts,
				sViewsWithIds));
	}

	private ButtonGroupBinding(DataBindingComponent bindingComponent,
	                           View[] roots,
	                           Object[] bindings) {
		super(bindingComponent,
				roots[0],
				0,
				((View) bindings[0]),
				((TextView) bindings[1]),
				((Group) bindings[2]));
		// The binding tags were needed only to find these views; setRootTag then links each root
		// view back to this binding.
		root.setTag(null);
		label.setTag(null);
		group.setTag(null);
		setRootTag(roots);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 8L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId,
	                                Object object,
	                                int fieldId) {
		return false;
	}

	@Override
	public void setVisible(Boolean value) {
		this.visible = value;
		synchronized (this) {
			mDirtyFlags |= 0x2L;
		}
		// Notifies with the same id that setVariable maps to this setter, so property observers of
		// the binding see the change.
		notifyPropertyChanged(155);
		super.requestRebind();
	}

	@Override
	public void setEnabled(Boolean value) {
		this.enabled = value;
		synchronized (this) {
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(186);
		super.requestRebind();
	}

	@Override
	public void setCount(Integer value) {
		this.count = value;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(265);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		int countT = 0;
		Integer count = this.count;
		int countVisibility = 0;
		int ColorR3 = 0;
		Boolean visible = this.visible;
		Boolean enabled = this.enabled;
		boolean visibleVuse = false;
		boolean enabledVuse = false;

		// 0x9 means count changed or a full rebind; a null count unboxes to 0, which clears the
		// label below.
		if ((dirtyFlags & 0x9L) != 0) {
			// the label text is a string resource id
			countT = ViewDataBinding.safeUnbox(count);
		}

		if ((dirtyFlags & 0xaL) != 0) {

			visibleVuse = ViewDataBinding.safeUnbox(visible);
			if ((dirtyFlags & 0xaL) != 0) {
				if (visibleVuse) {
					dirtyFlags |= 0x80L;
				} else {
					dirtyFlags |= 0x40L;
				}
			}

			// The tint is resolved against root's resources: tint_selected when visible is true,
			// tint_default when it is false or null.
			ColorR3 = visibleVuse ?
					ViewDataBinding.getColorFromResource(root, ColorRes.tint_selected) :
					ViewDataBinding.getColorFromResource(root, ColorRes.tint_default);
		}

		if ((dirtyFlags & 0xcL) != 0) {

			enabledVuse = ViewDataBinding.safeUnbox(enabled);
			if ((dirtyFlags & 0xcL) != 0) {
				if (enabledVuse) {
					dirtyFlags |= 0x20L;
				} else {
					dirtyFlags |= 0x10L;
				}
			}
			countVisibility = enabledVuse ? View.VISIBLE : View.GONE;
		}
		// batch finished
		if ((0xaL & dirtyFlags) != 0) {
			// setBackgroundTintList exists only from API 21 (0x15), so on older platforms the
			// background stays untinted.
			if (ViewDataBinding.getBuildSdkInt() >= 0x15) {
				root.setBackgroundTintList(Converters.convertColorToColorStateList(ColorR3));
			}
		}
		if ((dirtyFlags & 0x9L) != 0) {
			// setText(int) needs a real resource id, so 0 sets null text instead.
			if (countT != 0) {
				label.setText(countT);
			} else {
				label.setText(null);
			}
		}
		// The group follows enabled, not count: true shows its member views, while false or null
		// hides them with GONE.
		if ((dirtyFlags & 0xcL) != 0) {
			group.setVisibility(countVisibility);
		}
	}

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for ids this layout does not use; a value of the wrong type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (155 == variableId) {
            setVisible((Boolean) variable);
        }
        else if (186 == variableId) {
            setEnabled((Boolean) variable);
        }
        else if (265 == variableId) {
            setCount((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
