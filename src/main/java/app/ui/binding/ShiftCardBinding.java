/*
 * Sets the visibility of four shift-card views from five booleans: first and second enabled, first
 * and second visible, and selected. Each setter stores its value, sets its own dirty bit (1, 8, 4,
 * 2 or 16), notifies observers and requests a rebind; invalidateAll uses bit 32. executeBindings
 * takes and clears the flags, then recomputes only the visibilities whose inputs are dirty,
 * marking higher bits with the branch each value took.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;

public class ShiftCardBinding extends ToggleBinding2 {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// These three views are found by id into slots 5 to 7; the other five slots hold the views
		// whose tags the constructor clears.
		sViewsWithIds.put(ResourceIds.footer_title, 5);
		sViewsWithIds.put(ResourceIds.footer_subtitle, 6);
		sViewsWithIds.put(ResourceIds.footer_content, 7);
	}

	private long dirtyFlags;

	public ShiftCardBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
	}

	private ShiftCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (ConstraintLayout)bindings[0], (MaterialButton)bindings[3], (MaterialButton)bindings[1], (ConstraintLayout)bindings[7], (ImageView)bindings[2], (ProgressBar)bindings[4], (TextView)bindings[6], (TextView)bindings[5]);
		this.dirtyFlags = -1L;
		this.rootLayout.setTag(null);
		this.firstButton.setTag(null);
		this.secondButton.setTag(null);
		this.iconView.setTag(null);
		this.progressBar.setTag(null);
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
			// Bit 32 is in every mask below (35, 37, 40, 49), so a full invalidation recomputes
			// all four visibilities.
			this.dirtyFlags = 32L;
		}

		this.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void setFirstEnabled(boolean enabled) {
		this.firstEnabled = enabled;
		synchronized(this) {
			// Bit 1 is in masks 35, 37 and 49 because the spinner and both buttons depend on
			// firstEnabled.
			this.dirtyFlags |= 1L;
		}

		notifyPropertyChanged(103);
		super.requestRebind();
	}

	@Override
	public void setSecondEnabled(boolean enabled) {
		this.secondEnabled = enabled;
		synchronized(this) {
			this.dirtyFlags |= 8L;
		}

		notifyPropertyChanged(157);
		super.requestRebind();
	}

	@Override
	public void setFirstVisible(boolean visible) {
		this.firstVisible = visible;
		synchronized(this) {
			this.dirtyFlags |= 4L;
		}

		notifyPropertyChanged(174);
		super.requestRebind();
	}

	@Override
	public void setSecondVisible(boolean visible) {
		this.secondVisible = visible;
		synchronized(this) {
			this.dirtyFlags |= 2L;
		}

		notifyPropertyChanged(178);
		super.requestRebind();
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
		synchronized(this) {
			this.dirtyFlags |= 16L;
		}

		notifyPropertyChanged(253);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		// The locals do not follow the field names: enabledB holds secondVisible, visibleB holds
		// firstVisible and visibleA holds secondEnabled.
		boolean enabledA = this.firstEnabled;
		final boolean enabledB = this.secondVisible;
		final boolean visibleB = this.firstVisible;
		final boolean visibleA = this.secondEnabled;
		final boolean selected = this.selected;
		int firstButtonVisibility = 0;

		// the extra flag bits record which branch each value took, later checks depend on them
		if ((dirtyFlags & 35L) != 0L) {
			dirtyFlags |= enabledB ? 128L : 64L;
		}

		boolean notVisibleB;
		if ((dirtyFlags & 37L) != 0L) {
			notVisibleB = !visibleB;
			dirtyFlags |= notVisibleB ? 8192L : 4096L;
		} else {
			notVisibleB = false;
		}

		int iconVisibility;
		// Only secondEnabled drives the icon: 0 shows it, and 4 hides it while it keeps its space.
		if ((dirtyFlags & 40L) != 0L) {
			dirtyFlags |= visibleA ? 32768L : 16384L;
			iconVisibility = visibleA ? 0 : 4;
		} else {
			iconVisibility = 0;
		}

		if ((dirtyFlags & 49L) != 0L) {
			dirtyFlags |= selected ? 131072L : 65536L;
		}

		boolean notEnabledA;
		// Mask 8320 tests bit 8192 (firstVisible false) or bit 128 (secondVisible true); only in
		// those cases does a later step need !firstEnabled.
		if ((dirtyFlags & 139392L) != 0L && (dirtyFlags & 8320L) != 0L) {
			notEnabledA = !enabledA;
		} else {
			notEnabledA = false;
		}

		int spinnerVisibility;
		if ((dirtyFlags & 35L) != 0L) {
			// Shows the spinner when secondVisible is true and firstEnabled is false, else it is
			// GONE (8); this reads notEnabledA before the next block can clear it.
			final boolean spinnerVisible = enabledB ? notEnabledA : false;
			dirtyFlags |= spinnerVisible ? 512L : 256L;
			spinnerVisibility = spinnerVisible ? 0 : 8;
		} else {
			spinnerVisibility = 0;
		}

		int secondButtonVisibility;
		if ((dirtyFlags & 37L) != 0L) {
			// If firstVisible is true the second button is hidden, so it shows only when
			// firstVisible and firstEnabled are both false.
			if (!notVisibleB) {
				notEnabledA = false;
			}
			dirtyFlags |= notEnabledA ? 2048L : 1024L;
			secondButtonVisibility = notEnabledA ? 0 : 8;
		} else {
			secondButtonVisibility = 0;
		}

		if ((dirtyFlags & 49L) != 0L) {
			// The first button shows only when selected and firstEnabled are both true. Example
			// after invalidateAll with firstEnabled false, secondVisible true, firstVisible false,
			// secondEnabled true and selected true: notEnabledA is true, so the spinner, second
			// button and icon show, and the first button is GONE.
			if (!selected) {
				enabledA = false;
			}
			dirtyFlags |= enabledA ? 524288L : 262144L;
			if (!enabledA) {
				firstButtonVisibility = 8;
			}
		}

		if ((dirtyFlags & 49L) != 0L) {
			this.firstButton.setVisibility(firstButtonVisibility);
		}
		if ((dirtyFlags & 37L) != 0L) {
			this.secondButton.setVisibility(secondButtonVisibility);
		}
		if ((dirtyFlags & 40L) != 0L) {
			this.iconView.setVisibility(iconVisibility);
		}
		if ((dirtyFlags & 35L) != 0L) {
			this.progressBar.setVisibility(spinnerVisibility);
		}

	}

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // These ids match the ones each setter passes to notifyPropertyChanged; unknown ids return
        // false, null throws NullPointerException on unboxing, and a non-Boolean value throws
        // ClassCastException.
        if (103 == variableId) {
            setFirstEnabled((boolean) variable);
        }
        else if (157 == variableId) {
            setSecondEnabled((boolean) variable);
        }
        else if (174 == variableId) {
            setFirstVisible((boolean) variable);
        }
        else if (178 == variableId) {
            setSecondVisible((boolean) variable);
        }
        else if (253 == variableId) {
            setSelected((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
