package app.ui.binding;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import comments.CommentsOnShiftViewModel;
import app.res.LayoutRes;
import banner.BannerModel;
import via.driver.v2.stoplessTasks.StoplessTasksDetailsViewModel;

/**
 * Hosts three included layouts, passes view models down and runs their bindings after its own.
 * Dirty bits: 1, 2, 4 = included bindings (local fields 0, 1, 2), 8 = task model, 0x10 = list
 * model, 0x20 = summary model, 0x40 = full rebind.
 */
public class ActivityStaffTaskSummaryBinding extends TasksBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludedLayouts;

	private static final SparseIntArray sViewsWithIds = null;

	///////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////// Object Members
	///////////////////////////////////////////////////////////////////////////

	private long mDirtyFlags = -1;

	static {
		{
			// Five slots: 0 is the coordinator, 1 is the container, and 2 to 4 are the included
			// layouts.
			sIncludedLayouts = new ViewDataBinding.IncludedLayouts(5);
			// The includes sit inside the view in slot 1. Names, slots and layout ids are matched
			// by array index, so the three arrays must keep the same length and order.
			sIncludedLayouts.setIncludes(1,
					new String[]{
							"comment_on_shift_banner_layout",
							"stopless_tasks_bottemsheet_title_layout",
							"stopless_tasks_main_buttons_layout"
					},
					new int[]{
							2,
							3,
							4
					},
					new int[]{
							LayoutRes.comment_on_shift_banner_layout,
							LayoutRes.stopless_tasks_bottemsheet_title_layout,
							LayoutRes.stopless_tasks_main_buttons_layout
					});
		}
	}

	public ActivityStaffTaskSummaryBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent,
				view,
				5,
				sIncludedLayouts,
				sViewsWithIds));
	}

	private ActivityStaffTaskSummaryBinding(DataBindingComponent bindingComponent,
	                              View view,
	                              Object[] bindings) {
		// Three local fields, one per included binding. Slot 4 is the footer, slot 2 the content
		// and slot 3 the toolbar.
		super(bindingComponent,
				view,
				3,
				(ButtonsBinding) bindings[4],
				(ItemLabelBinding2) bindings[2],
				(CoordinatorLayout) bindings[0],
				(ConstraintLayout) bindings[1],
				(ToolbarLayoutBinding) bindings[3]);
		// Registering each included binding lets its changes come back through onFieldChange.
		setContainedBinding(toolbar);
		setContainedBinding(contentView);
		coordinator.setTag(null);
		container.setTag(null);
		setContainedBinding(this.footer);
		setRootTag(view);
		invalidateAll();
	}

	private boolean onCommentBannerChanged(ButtonsBinding binding,
	                                       int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 4L;
				return true;
			}
		}
		return false;
	}

	private boolean onTitleChanged(ItemLabelBinding2 binding,
	                               int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 1L;
				return true;
			}
		}
		return false;
	}

	private boolean onMainButtonsChanged(ToolbarLayoutBinding binding,
	                                     int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 2L;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		// Pending while this binding or any included binding still has work.
		if (contentView.hasPendingBindings()) {
			return true;
		}
		if (this.footer.hasPendingBindings()) {
			return true;
		}
		if (toolbar.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 64L;
		}
		// A full rebind cascades to every included binding.
		contentView.invalidateAll();
		this.footer.invalidateAll();
		toolbar.invalidateAll();
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId,
	                                Object object,
	                                int fieldId) {
		// Bits 1, 2 and 4 only mark this binding pending. executeBindings never tests them and
		// runs the included bindings on every pass anyway.
		if (localFieldId == 0) {
			return onTitleChanged((ItemLabelBinding2) object,
					fieldId);
		} else if (localFieldId == 1) {
			return onMainButtonsChanged((ToolbarLayoutBinding) object,
					fieldId);
		} else if (localFieldId == 2) {
			return onCommentBannerChanged((ButtonsBinding) object,
					fieldId);
		}
		return false;
	}

	@Override
	public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		// Included bindings need the same owner to observe LiveData.
		contentView.setLifecycleOwner(lifecycleOwner);
		this.footer.setLifecycleOwner(lifecycleOwner);
		toolbar.setLifecycleOwner(lifecycleOwner);
	}

	///////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////// Variable Setters
	///////////////////////////////////////////////////////////////////////////

	@Override
	public void setListModel(CommentsOnShiftViewModel listModel) {
		this.listViewModel = listModel;
		synchronized (this) {
			mDirtyFlags |= 0x10L;
		}
		notifyPropertyChanged(30);
		super.requestRebind();
	}

	@Override
	public void setSummaryModel(BannerModel summaryModel) {
		this.summaryViewModel = summaryModel;
		synchronized (this) {
			mDirtyFlags |= 0x20L;
		}
		notifyPropertyChanged(300);
		super.requestRebind();
	}

	@Override
	public void setTaskViewModel(StoplessTasksDetailsViewModel taskViewModel) {
		this.taskViewModel = taskViewModel;
		synchronized (this) {
			mDirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(42);
		super.requestRebind();
	}

	///////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////// Binding Methods
	///////////////////////////////////////////////////////////////////////////

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		StoplessTasksDetailsViewModel taskViewModel = this.taskViewModel;
		CommentsOnShiftViewModel listModel = this.listViewModel;
		BannerModel summaryModel = this.summaryViewModel;

		// batch finished
		if ((dirtyFlags & 0x60L) != 0) {
			toolbar.setViewModel(summaryModel);
		}
		if ((dirtyFlags & 0x50L) != 0) {
			contentView.setItemModel(listModel);
		}
		if ((dirtyFlags & 0x40L) != 0) {
			// On every full rebind the footer's visible is reset to FALSE.
			this.footer.setVisible(Boolean.FALSE);
		}
		if ((dirtyFlags & 0x48L) != 0) {
			this.footer.setTask(taskViewModel);
		}
		// These run after the setters above, so the included bindings see the new values in the
		// same pass. They run even when no bit of this binding is set.
		ViewDataBinding.executeBindingsOn(contentView);
		ViewDataBinding.executeBindingsOn(this.footer);
		ViewDataBinding.executeBindingsOn(toolbar);
	}

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (30 == variableId) {
            setListModel((CommentsOnShiftViewModel) variable);
        }
        else if (300 == variableId) {
            setSummaryModel((BannerModel) variable);
        }
        else if (42 == variableId) {
            setTaskViewModel((StoplessTasksDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
