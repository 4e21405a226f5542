package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.StopLabelBindingsKt;
import via.driver.v2.stops.BasicStopUiData;
import via.driver.v2.stops.StopLabel;

/**
 * Binds a stop's task amounts (tasks_amount). The row shows only while the stop's label counts
 * pickups or drop-offs (BasicStopUiData.isStatusVisible for the current selection), and the icons,
 * name and time come from that label.
 */
public class TasksAmountBinding extends StopBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

	private static final SparseIntArray sViewsWithIds = null;

	/**
	 * Dirty bits: 1 = selected, 2 = stop, 4 = full rebind. Bits 8 and 16 only record the
	 * visibility branch.
	 */
	private long mDirtyFlags = -1;

	private final ConstraintLayout mRootLayout;

	public TasksAmountBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent,
				view,
				6,
				sIncludedLayouts,
				sViewsWithIds));
	}

	private TasksAmountBinding(DataBindingComponent bindingComponent,
	                         View view,
	                         Object[] bindings) {
		super(bindingComponent,
				view,
				0,
				(ImageView) bindings[2],
				(ImageView) bindings[4],
				(ImageView) bindings[3],
				(TextView) bindings[1],
				(TextView) bindings[5]);

		firstIcon.setTag(null);

		secondIcon.setTag(null);

		thirdIcon.setTag(null);

		nameView.setTag(null);

		mRootLayout = (ConstraintLayout) bindings[0];
		mRootLayout.setTag(null);

		this.timeView.setTag(null);

		setRootTag(view);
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
			mDirtyFlags = 4L;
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
	public void setSelected(Boolean selected) {
		this.selected = selected;
		synchronized (this) {
			mDirtyFlags |= 1;
		}
		notifyPropertyChanged(92);
		super.requestRebind();
	}

	@Override
	public void setStop(BasicStopUiData stop) {
		this.stop = stop;
		synchronized (this) {
			mDirtyFlags |= 2;
		}
		notifyPropertyChanged(270);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		boolean isVisible = false;
		Boolean selected = this.selected;
		BasicStopUiData stop = this.stop;
		int mRootLayoutLINEARANDROIDVISIBILITYVISIBLELINEARANDROIDVISIBILITYGONE = 0;
		StopLabel stopLabel = null;

		if ((dirtyFlags & 0x7L) != 0) {

			// Visibility needs both the stop and the selection, hence mask 0x7. A null stop hides
			// the row, and a null selected is passed as false.
			isVisible = stop != null ? stop.isStatusVisible(ViewDataBinding.safeUnbox(selected)) : false;
			if ((dirtyFlags & 0x7L) != 0) {
				if (isVisible) {
					dirtyFlags |= 0x10L;
				} else {
					dirtyFlags |= 0x8L;
				}
			}
			mRootLayoutLINEARANDROIDVISIBILITYVISIBLELINEARANDROIDVISIBILITYGONE = isVisible ?
					View.VISIBLE :
					View.GONE;
		}

		// The label depends only on the stop (mask 0x6), so a change of selection alone leaves the
		// label views untouched.
		if ((dirtyFlags & 0x6L) != 0 && stop != null) {
			stopLabel = stop.getLabel();
		}
		// batch finished
		if ((dirtyFlags & 0x6L) != 0) {
			// A null stop hands a null label to every adapter.
			StopLabelBindingsKt.bindStopLabelBadge(firstIcon, stopLabel);
			StopLabelBindingsKt.bindStopLabelIconOnly(secondIcon, stopLabel);
			StopLabelBindingsKt.bindStopLabelMarker(thirdIcon, stopLabel);
			StopLabelBindingsKt.bindStopLabelTitle(nameView, stopLabel);
			StopLabelBindingsKt.bindStopLabelSubtitle(this.timeView, stopLabel);
		}
		if ((dirtyFlags & 0x7L) != 0) {
			mRootLayout.setVisibility(mRootLayoutLINEARANDROIDVISIBILITYVISIBLELINEARANDROIDVISIBILITYGONE);
		}
	}

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (92 == variableId) {
            setSelected((Boolean) variable);
        }
        else if (270 == variableId) {
            setStop((BasicStopUiData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
