/*
 * Binds a ride details screen, with a list and a row of stop buttons built from six included
 * bindings, to a StopViewModel and a StopActionHandler. The model's task-info LiveData fills the
 * title, subtitle and icon views, and its selected-task LiveData decides which buttons in the row
 * show, their start margins and whether the row shows at all. Setters and LiveData callbacks only
 * mark bits in dirtyFlags; executeBindings takes the bits, recomputes only the groups they touch,
 * hands the task and handler to the included bindings and then runs their bindings. Pending state,
 * invalidation and the lifecycle owner are all passed on to those six included bindings.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import adapters.BindingAdapters;
import app.dismissal.StopActionHandler;
import app.dismissal.TaskInfoUiData;
import app.dismissal.StopViewModel;
import app.res.DimenIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import via.driver.v2.stops.StopTask;

public class RideDetailsLayoutBinding extends ToolbarRecyclerBinding {
	private static final IncludedLayouts includeLayout = new IncludedLayouts(15);
	private static final SparseIntArray viewIdMap;
	/**
	 * Bits 0x1 to 0x80 follow local fields 0 to 7 in onFieldChange, 0x100 is the stop listener,
	 * 0x200 the view model and 0x400 a full rebind; -1 leaves every bit set until the first pass.
	 */
	private long dirtyFlags = -1L;
	private final ConstraintLayout rootLayout6;

	public RideDetailsLayoutBinding(DataBindingComponent component, View view) {
		this(component, view, ViewDataBinding.mapBindings(component, view, 15, includeLayout, viewIdMap));
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (this.dirtyFlags != 0L) {
				return true;
			}
		}

		// Pending work in any included binding counts as pending for this one.
		if (this.contentLayout.hasPendingBindings()) {
			return true;
		} else if (this.bottomCard.hasPendingBindings()) {
			return true;
		} else if (this.secondCard.hasPendingBindings()) {
			return true;
		} else if (this.backButton.hasPendingBindings()) {
			return true;
		} else if (this.firstCard.hasPendingBindings()) {
			return true;
		} else {
			return this.headerCard.hasPendingBindings() ? true : false;
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Ids 3 and 4 are the LiveData slots registered in executeBindings; the other ids carry
		// the included binding types cast below.
		switch (localFieldId) {
			case 0:
				return onChangeRouteModel((RecyclerBaseBinding)object, fieldId);
			case 1:
				return onChangeCallModel((StopItemBinding3) object, fieldId);
			case 2:
				return onChangeCallButton((SingleViewBinding) object, fieldId);
			case 3:
				return onTimeChanged((LiveData<TaskInfoUiData>) object, fieldId);
			case 4:
				return onStopChanged((LiveData<StopTask.VelveRen2>) object, fieldId);
			case 5:
				return onChangeDivider((DividerModel) object, fieldId);
			case 6:
				return onChangeActionButton((SingleViewBinding)object, fieldId);
			case 7:
				return onChangeRideIndications((StopButtonBinding)object, fieldId);
			default:
				return false;
		}
	}

	private boolean onChangeRideIndications(StopButtonBinding binding, int fieldId) {
		// As in the other handlers, only field id 0, a whole-object change, sets a dirty bit.
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x80L;
			}

			return true;
		} else {
			return false;
		}
	}

	private boolean onChangeActionButton(SingleViewBinding binding, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x40L;
			}

			return true;
		} else {
			return false;
		}
	}

	private boolean onChangeDivider(DividerModel binding, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x20L;
			}

			return true;
		} else {
			return false;
		}
	}

	private boolean onChangeCallButton(SingleViewBinding binding, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x4L;
			}

			return true;
		} else {
			return false;
		}
	}

	private boolean onChangeCallModel(StopItemBinding3 binding, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x2L;
			}

			return true;
		} else {
			return false;
		}
	}

	private boolean onChangeRouteModel(RecyclerBaseBinding binding, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x1L;
			}

			return true;
		} else {
			return false;
		}
	}

	private boolean onStopChanged(LiveData<StopTask.VelveRen2> task, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x10L;
			}

			return true;
		} else {
			return false;
		}
	}

	private boolean onTimeChanged(LiveData<TaskInfoUiData> info, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				this.dirtyFlags |= 0x8L;
			}

			return true;
		} else {
			return false;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Assigning 0x400 replaces pending bits; that bit lies in every mask executeBindings
			// tests, so all groups are recomputed, and each included binding is invalidated as
			// well.
			this.dirtyFlags = 0x400L;
		}

		this.contentLayout.invalidateAll();
		this.bottomCard.invalidateAll();
		this.secondCard.invalidateAll();
		this.backButton.invalidateAll();
		this.firstCard.invalidateAll();
		this.headerCard.invalidateAll();
		this.requestRebind();
	}

	@Override
	public void setLifecycleOwner(LifecycleOwner owner) {
		// Included bindings receive the same owner so their LiveData observers follow this
		// screen's lifecycle.
		super.setLifecycleOwner(owner);
		this.contentLayout.setLifecycleOwner(owner);
		this.bottomCard.setLifecycleOwner(owner);
		this.secondCard.setLifecycleOwner(owner);
		this.backButton.setLifecycleOwner(owner);
		this.firstCard.setLifecycleOwner(owner);
		this.headerCard.setLifecycleOwner(owner);
	}

	@Override
	public void setOfferListener(StopViewModel viewModel) {
		this.offerListener = viewModel;
		synchronized(this) {
			this.dirtyFlags |= 0x200L;
		}

		// 300 and 26 are the ids setVariable maps to these two setters.
		this.notifyPropertyChanged(300);
		super.requestRebind();
	}

	@Override
	public void setStopListener(StopActionHandler handler) {
		this.stopListener = handler;
		synchronized(this) {
			this.dirtyFlags |= 0x100L;
		}

		this.notifyPropertyChanged(26);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirty;
		synchronized(this) {
			dirty = this.dirtyFlags;
			// Taking and clearing the flags under the lock lets changes made during the pass
			// schedule another one.
			this.dirtyFlags = 0L;
		}

		StopActionHandler actionHandler = this.stopListener;
		StopViewModel viewModel = this.offerListener;
		StopTask.VelveRen2 task = null;
		int actionVisibility;
		boolean canCallRider;
		boolean inProgress;
		boolean pickupAvailable;
		boolean noShowEnabled;
		float callMargin;
		String taskTypeText;
		String riderName;
		int callVisibility;
		int taskTypeIcon;
		int noShowVisibility;
		// 0x618 covers full rebind, view model, selected task and task info; without any of these
		// every value falls to its default and none of the view groups below run.
		if ((0x618L & dirty) != 0L) {
			if ((dirty & 0x608L) != 0L) {
				LiveData<TaskInfoUiData> infoLiveData;
				if (viewModel != null) {
					infoLiveData = viewModel.getTaskInfo();
				} else {
					infoLiveData = null;
				}

				// Re-registers slot 3 on the current model's task info LiveData, so onTimeChanged
				// fires for its next value.
				this.updateLiveDataRegistration(3, infoLiveData);
				TaskInfoUiData info;
				if (infoLiveData != null) {
					info = infoLiveData.getValue();
				} else {
					info = null;
				}

				if (info != null) {
					taskTypeIcon = info.getTaskTypeIcon();
					riderName = info.getRiderName();
					taskTypeText = info.getTaskTypeText();
				} else {
					taskTypeText = null;
					riderName = null;
					taskTypeIcon = 0;
				}
			} else {
				taskTypeText = null;
				riderName = null;
				taskTypeIcon = 0;
			}

			// 0x610 is a full rebind, a new view model or a new selected task.
			long taskDirty = dirty & 0x610L;
			if (taskDirty != 0L) {
				LiveData<StopTask.VelveRen2> taskLiveData;
				if (viewModel != null) {
					taskLiveData = viewModel.getSelectedTaskData();
				} else {
					taskLiveData = null;
				}

				// the action button stays in the layout while hidden
				actionVisibility = 4;
				this.updateLiveDataRegistration(4, taskLiveData);
				if (taskLiveData != null) {
					task = taskLiveData.getValue();
				}

				// With no model or no task all four flags are false: call and no-show buttons
				// gone, action button invisible.
				if (task != null) {
					canCallRider = task.canCallRider();
					inProgress = task.isInProgressState();
					pickupAvailable = task.isPickupAvailable();
					noShowEnabled = task.isNoShowButtonEnabled();
				} else {
					canCallRider = false;
					inProgress = false;
					pickupAvailable = false;
					noShowEnabled = false;
				}

				if (taskDirty != 0L) {
					dirty |= canCallRider ? 83886080L : 41943040L;
				}

				if ((dirty & 0x610L) != 0L) {
					dirty |= inProgress ? 4194304L : 2097152L;
				}

				if ((dirty & 0x610L) != 0L) {
					dirty |= pickupAvailable ? 268763136L : 134381568L;
				}

				callVisibility = canCallRider ? 0 : 8;
				if (inProgress) {
					actionVisibility = 0;
				}

				noShowVisibility = pickupAvailable ? 0 : 8;
				// Call button margin is the between-buttons dimension when the no-show button
				// shows, otherwise the edge dimension.
				callMargin = pickupAvailable ? this.getRoot().getResources().getDimension(DimenIds.button_margin_between) : this.getRoot().getResources().getDimension(DimenIds.button_margin_edge);
			} else {
				canCallRider = false;
				callMargin = 0.0F;
				actionVisibility = 0;
				callVisibility = 0;
				inProgress = false;
				pickupAvailable = false;
				noShowEnabled = false;
				noShowVisibility = 0;
			}
		} else {
			riderName = null;
			taskTypeText = null;
			canCallRider = false;
			callMargin = 0.0F;
			noShowVisibility = 0;
			actionVisibility = 0;
			callVisibility = 0;
			taskTypeIcon = 0;
			inProgress = false;
			pickupAvailable = false;
			noShowEnabled = false;
		}

		long selectionDirty = dirty & 0x610L;
		boolean hasLeadingButton;
		float actionMargin;
		if (selectionDirty != 0L) {
			// hasLeadingButton is true when the no-show or call button shows; pickupAvailable is
			// then widened to the same value, so the action button gets the between-buttons margin
			// exactly when either of those buttons shows.
			if (pickupAvailable) {
				hasLeadingButton = true;
			} else {
				hasLeadingButton = canCallRider;
			}

			if (canCallRider) {
				pickupAvailable = true;
			}

			if (selectionDirty != 0L) {
				dirty |= hasLeadingButton ? 16384L : 8192L;
			}

			if ((dirty & 0x610L) != 0L) {
				dirty |= pickupAvailable ? 4096L : 2048L;
			}

			actionMargin = pickupAvailable ? this.getRoot().getResources().getDimension(DimenIds.button_margin_between) : this.getRoot().getResources().getDimension(DimenIds.button_margin_edge);
		} else {
			actionMargin = 0.0F;
			hasLeadingButton = false;
		}

		long rootDirty = dirty & 0x610L;
		int rootVisibility;
		if (rootDirty != 0L) {
			// The row is visible when any of its three buttons is: canCallRider true with the
			// others false gives call visible with edge margin, no-show gone, action invisible
			// with between margin, and the row visible; all three false hides the row.
			if (hasLeadingButton) {
				inProgress = true;
			}

			if (rootDirty != 0L) {
				dirty |= inProgress ? 1048576L : 524288L;
			}

			rootVisibility = inProgress ? 0 : 8;
		} else {
			rootVisibility = 0;
		}

		if ((0x610L & dirty) != 0L) {
			// firstCard follows the call button's visibility and secondCard the no-show button's;
			// the task itself goes to each button binding.
			BindingAdapters.setStartMargin(this.backButton.getRoot(), callMargin);
			this.backButton.getRoot().setVisibility(callVisibility);
			this.backButton.setStopSelection(task);
			this.firstCard.getRoot().setVisibility(callVisibility);
			this.bottomCard.setEnabledState(noShowEnabled);
			this.bottomCard.getRoot().setVisibility(noShowVisibility);
			this.bottomCard.setStop(task);
			this.secondCard.getRoot().setVisibility(noShowVisibility);
			BindingAdapters.setStartMargin(this.headerCard.getRoot(), actionMargin);
			this.headerCard.getRoot().setVisibility(actionVisibility);
			this.headerCard.setStopState(task);
			this.rootLayout.setVisibility(rootVisibility);
		}

		// 0x500 is a full rebind or a new stop listener.
		if ((0x500L & dirty) != 0L) {
			// The call button takes the handler through setStopItem, the no-show button through
			// setPresenter and the action button through setStopListener.
			this.backButton.setStopItem(actionHandler);
			this.bottomCard.setPresenter(actionHandler);
			this.headerCard.setStopListener(actionHandler);
		}

		if ((dirty & 0x608L) != 0L) {
			// Null task info clears both texts and passes icon 0.
			TextViewBindingAdapter.setText(this.titleView, riderName);
			TextViewBindingAdapter.setText(this.subtitleView, taskTypeText);
			BindingAdapters.setImageResourceAlt(this.closeImage, taskTypeIcon);
		}

		// Included bindings run after their variables were set above, so they render the new task
		// and handler in this same pass.
		ViewDataBinding.executeBindingsOn(this.contentLayout);
		ViewDataBinding.executeBindingsOn(this.bottomCard);
		ViewDataBinding.executeBindingsOn(this.secondCard);
		ViewDataBinding.executeBindingsOn(this.backButton);
		ViewDataBinding.executeBindingsOn(this.firstCard);
		ViewDataBinding.executeBindingsOn(this.headerCard);
	}

	private RideDetailsLayoutBinding(DataBindingComponent component, View view, Object[] bindings) {
		// Eight local fields are registered; binding slots 6 to 11 hold the included bindings and
		// 12 to 14 the views found by id.
		super(component, view, 8, null, (StopButtonBinding)bindings[9], (SingleViewBinding)bindings[10], null, (DividerModel)bindings[7], (SingleViewBinding)bindings[8], (TextView)bindings[4], (StopItemBinding3)bindings[11], null, (ConstraintLayout)bindings[5], (CoordinatorLayout)bindings[0], (RecyclerView)bindings[14], (MaterialToolbar)bindings[13], (RecyclerBaseBinding)bindings[6], (TextView)bindings[3], (ImageView)bindings[2], (AppBarLayout)bindings[12]);
		// Each included binding is attached as a contained binding of this one.
		this.setContainedBinding(this.backButton);
		this.setContainedBinding(this.firstCard);
		this.rootLayout6 = (ConstraintLayout)bindings[1];
		this.rootLayout6.setTag(null);
		this.setContainedBinding(this.bottomCard);
		this.setContainedBinding(this.secondCard);
		this.titleView.setTag(null);
		this.setContainedBinding(this.headerCard);
		this.rootLayout.setTag(null);
		this.coordinatorLayout.setTag(null);
		this.setContainedBinding(this.contentLayout);
		this.subtitleView.setTag(null);
		this.closeImage.setTag(null);
		this.setRootTag(view);
		// Runs last because invalidateAll also invalidates every included binding, which must
		// already be assigned.
		this.invalidateAll();
	}

	static {
		// The layout at slot 1 includes view_ride_indications into slot 6, and the layout at slot
		// 5 includes five landscape layouts into slots 7 to 11, the divider layout appearing
		// twice.
		includeLayout.setIncludes(1, new String[] { "view_ride_indications" }, new int[] { 6 }, new int[] { LayoutRes.view_ride_indications });
		String[] layouts = new String[] {"no_show_button_landscape", "double_vertical_divider", "call_button_landscape", "double_vertical_divider", "action_button_landscape"};
		int[] indexes = new int[] {7, 8, 9, 10, 11};
		int[] layoutIds = new int[] { LayoutRes.no_show_button_landscape, LayoutRes.double_vertical_divider, LayoutRes.call_button_landscape, LayoutRes.double_vertical_divider, LayoutRes.action_button_landscape };
		includeLayout.setIncludes(5, layouts, indexes, layoutIds);
		SparseIntArray ids = new SparseIntArray();
		viewIdMap = ids;
		// These three views are found by resource id rather than by binding tag.
		ids.put(ResourceIds.app_bar, 12);
		ids.put(ResourceIds.toolbar, 13);
		ids.put(ResourceIds.recycler_view, 14);
	}

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids are left unset and reported by returning false.
        if (300 == variableId) {
            setOfferListener((StopViewModel) variable);
        }
        else if (26 == variableId) {
            setStopListener((StopActionHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
