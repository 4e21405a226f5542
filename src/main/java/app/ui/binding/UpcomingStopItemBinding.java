package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import adapters.BindingAdapters;
import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.timeliness.TimelinessData;
import callback.ClickHandler;
import via.driver.v2.stops.StopLabel;
import via.driver.v2.stops.UpcomingStopPointUiData;
import via.driver.v2.stops.UpcomingStopsViewModel;

/**
 * Binds one upcoming stop row. Dirty bits: 1 stopPoint, 2 stopClickHandler, 4 full refresh. Every
 * view update is gated by mask 5, so changing only the click handler rebinds nothing; handleClick
 * reads it at click time.
 */
public class UpcomingStopItemBinding extends UpcomingStopsBaseBinding implements ClickHandler.Listener {

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;

	static {
		// Slot 0 includes the shift title and dash line at slots 11 and 12. Slot 1 includes tasks
		// amount and the wait label at slots 13 and 14.
		sIncludes = new ViewDataBinding.IncludedLayouts(19);
		sIncludes.setIncludes(0, new String[]{"upcoming_stops_shift_title", "upcoming_day_plan_item_dash_line_and_icon"}, new int[]{11, 12}, new int[]{LayoutRes.upcoming_stops_shift_title, LayoutRes.upcoming_day_plan_item_dash_line_and_icon});
		sIncludes.setIncludes(1, new String[]{"tasks_amount", "wait_break_label_layout"}, new int[]{13, 14}, new int[]{LayoutRes.tasks_amount, LayoutRes.wait_break_label_layout});
		sViewsWithIds = new SparseIntArray();
		// Slots 15 to 18 are located by view id.
		sViewsWithIds.put(ResourceIds.stop_divider, 15);
		sViewsWithIds.put(ResourceIds.stop_guideline, 16);
		sViewsWithIds.put(ResourceIds.stop_barrier, 17);
		sViewsWithIds.put(ResourceIds.stop_bottom_barrier, 18);
	}

	private final View.OnClickListener clickCallback;
	private final ConstraintLayout container;
	private final GuidelineBinding dashLineIcon;
	private final StopItemBinding4 waitBreakLabel;
	private final TextValueBinding shiftTitle;
	private final StopBinding tasksAmount;
	private long dirtyFlags;

	public UpcomingStopItemBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
	}

	private UpcomingStopItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (ImageView)bindings[9], (TextView)bindings[4], (Guideline)bindings[16], (TextView)bindings[3], (Barrier)bindings[17], (TextView)bindings[8], (Barrier)bindings[18], (Group)bindings[10], (TextView)bindings[5], (TextView)bindings[6], (ConstraintLayout)bindings[1], (TextView)bindings[7], (TextView)bindings[2], (View)bindings[15]);
		this.dirtyFlags = -1L;
		this.chevronIcon.setTag(null);
		this.timelinessText.setTag(null);
		this.etaText.setTag(null);
		this.shiftTitle = (TextValueBinding)bindings[11];
		setContainedBinding(this.shiftTitle);
		this.container = (ConstraintLayout)bindings[0];
		this.container.setTag(null);
		this.dashLineIcon = (GuidelineBinding)bindings[12];
		setContainedBinding(this.dashLineIcon);
		this.tasksAmount = (StopBinding)bindings[13];
		setContainedBinding(this.tasksAmount);
		this.waitBreakLabel = (StopItemBinding4)bindings[14];
		setContainedBinding(this.waitBreakLabel);
		this.subtitleText.setTag(null);
		this.waitGroup.setTag(null);
		this.typeText.setTag(null);
		this.titleText.setTag(null);
		this.detailsLayout.setTag(null);
		this.notesText.setTag(null);
		this.labelText.setTag(null);
		setRootTag(root);
		clickCallback = new ClickHandler(this, 1);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (this.dirtyFlags != 0L) {
				return true;
			}
		}

		// Pending work in any included binding also counts; these checks run after the lock is
		// released.
		if (shiftTitle.hasPendingBindings()) {
			return true;
		} else if (dashLineIcon.hasPendingBindings()) {
			return true;
		} else if (tasksAmount.hasPendingBindings()) {
			return true;
		} else if (waitBreakLabel.hasPendingBindings()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			this.dirtyFlags = 4L;
		}

		// A full refresh also invalidates every included binding.
		shiftTitle.invalidateAll();
		dashLineIcon.invalidateAll();
		tasksAmount.invalidateAll();
		waitBreakLabel.invalidateAll();

		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
		// Included bindings get the same lifecycle owner.
		super.setLifecycleOwner(lifecycleOwner);
		shiftTitle.setLifecycleOwner(lifecycleOwner);
		dashLineIcon.setLifecycleOwner(lifecycleOwner);
		tasksAmount.setLifecycleOwner(lifecycleOwner);
		waitBreakLabel.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	public void setStopPoint(UpcomingStopPointUiData stopPoint) {
		this.stopPoint = stopPoint;
		synchronized(this) {
			dirtyFlags |= 1;
		}

		notifyPropertyChanged(189);
		super.requestRebind();
	}

	@Override
	public void setStopClickHandler(UpcomingStopsViewModel.StopClickHandler stopClickHandler) {
		this.stopClickHandler = stopClickHandler;
		synchronized(this) {
			dirtyFlags |= 2L;
		}

		notifyPropertyChanged(194);
		super.requestRebind();
	}

	@Override
	public final void onClick(int sourceId, View view) {
		// Both fields are read at click time, so a handler set after the last rebind is still
		// used. stopPoint may be null and is passed on as is.
		UpcomingStopPointUiData stopPoint = this.stopPoint;
		UpcomingStopsViewModel.StopClickHandler stopClickHandler = this.stopClickHandler;
		if (stopClickHandler != null) {
			stopClickHandler.expand(stopPoint);
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized(this) {
			// Snapshot and clear under the lock, so a setter that runs during the pass marks its
			// bit again for the next pass.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		final UpcomingStopPointUiData stopPoint = this.stopPoint;
		int timelinessVisibility = 0;
		boolean isEtaIconVisible;
		boolean isLineVisible;
		boolean isEtaVisible;
		boolean isWaitVisible;
		int startOffset;
		boolean isTimelinessVisible;
		int lineCount;
		int titleColor;
		int typeColor;
		boolean isShiftTitleEmpty;
		Integer timelinessIcon;
		int labelVisibility;
		String subtitle;
		int subtitleVisibility;
		int chevronVisibility;
		String shiftTitleText;
		boolean isClickable;
		String etaString;
		int labelTextRes;
		String title;
		int labelStyleRes;
		int etaStyleRes;
		String notes;
		int etaVisibility;
		int waitVisibility;
		int timelinessIconRes;
		int timelinessColor;
		boolean isHighlighted;
		// the extra flag bits record which branch each value took, later checks depend on them
		if ((dirtyFlags & 5L) != 0L) {
			StopLabel label;
			boolean isSubtitleVisible;
			TimelinessData timelinessData;
			// A null stop point leaves every flag false, every number 0 and every text null, so
			// most parts end up hidden.
			if (stopPoint != null) {
				isEtaIconVisible = stopPoint.isTimelinessLabelVisible();
				isHighlighted = stopPoint.isBoldTitles();
				isLineVisible = false;
				subtitle = stopPoint.getSubTitle();
				label = stopPoint.getLabel();
				isSubtitleVisible = !stopPoint.getSubTitle().isEmpty();
				shiftTitleText = stopPoint.getUpcomingTitle();
				timelinessData = stopPoint.getTimeDisplay();
				isClickable = stopPoint.isClickable();
				isEtaVisible = stopPoint.isEtaDisplayed();
				etaString = stopPoint.getEtaText();
				labelTextRes = label instanceof StopLabel.WaitOrBreakOnlyLabel ? ((StopLabel.WaitOrBreakOnlyLabel) label).getTextRes() : 0;
				title = this.titleText.getResources().getString(stopPoint.getTitle());
				labelStyleRes = 0;
				isWaitVisible = stopPoint.getHasWaitTasks();
				startOffset = 0;
				isTimelinessVisible = stopPoint.isTimelinessLabelVisible();
				lineCount = 0;
				etaStyleRes = 0;
				notes = stopPoint.getDisplayRiderNamesList() ? stopPoint.getRiderNamesString() : null;
			} else {
				isEtaIconVisible = false;
				isHighlighted = false;
				isLineVisible = false;
				isSubtitleVisible = false;
				isClickable = false;
				isEtaVisible = false;
				labelTextRes = 0;
				labelStyleRes = 0;
				isWaitVisible = false;
				startOffset = 0;
				isTimelinessVisible = false;
				lineCount = 0;
				etaStyleRes = 0;
				subtitle = null;
				label = null;
				shiftTitleText = null;
				timelinessData = null;
				etaString = null;
				title = null;
				notes = null;
			}
			if ((dirtyFlags & 5L) != 0L) {
				dirtyFlags |= isEtaIconVisible ? 4096L : 2048L;
			}
			if ((dirtyFlags & 5L) != 0L) {
				dirtyFlags |= isHighlighted ? 1048640L : 524320L;
			}
			if ((dirtyFlags & 5L) != 0L) {
				if (isLineVisible) {
					dirtyFlags |= 0x1000000L;
				} else {
					dirtyFlags |= 0x800000L;
				}
			}
			if ((dirtyFlags & 5L) != 0L) {
				dirtyFlags |= isSubtitleVisible ? 268435456L : 134217728L;
			}
			if ((dirtyFlags & 5L) != 0L) {
				dirtyFlags |= isClickable ? 256L : 128L;
			}
			if ((dirtyFlags & 5L) != 0L) {
				dirtyFlags |= isEtaVisible ? 1024L : 512L;
			}
			if ((dirtyFlags & 5L) != 0L) {
				dirtyFlags |= isWaitVisible ? 65536L : 32768L;
			}
			if ((dirtyFlags & 5L) != 0L) {
				if (isTimelinessVisible) {
					dirtyFlags |= 0x4000L;
				} else {
					dirtyFlags |= 0x2000L;
				}
			}
			// Title and type text share one colour choice: highlighted or default.
			titleColor = ViewDataBinding.getColorFromResource(this.titleText, isHighlighted ? ColorRes.stop_text_highlighted : ColorRes.stop_text_default);
			typeColor = ViewDataBinding.getColorFromResource(this.typeText, isHighlighted ? ColorRes.stop_text_highlighted : ColorRes.stop_text_default);
			// Only a wait-or-break-only label has text of its own here; the amounts of the other
			// labels show in tasks_amount.
			final boolean labelMissing = labelTextRes == 0;
			subtitleVisibility = isSubtitleVisible ? 0 : 8;
			chevronVisibility = isClickable ? 0 : 8;
			etaVisibility = isEtaVisible ? 0 : 8;
			waitVisibility = isWaitVisible ? 0 : 8;
			if ((dirtyFlags & 5L) != 0L) {
				dirtyFlags |= labelMissing ? 262144L : 131072L;
			}
			// A null shift title counts as not empty, so false is passed on.
			isShiftTitleEmpty = shiftTitleText != null ? shiftTitleText.isEmpty() : false;
			// Without timeliness data the colour is 0 and the icon is null; safeUnbox then turns
			// the icon into 0.
			if (timelinessData != null) {
				timelinessColor = timelinessData.getTimelinessLabelRes();
				timelinessIcon = timelinessData.getTimelinessIconRes();
			} else {
				timelinessColor = 0;
				timelinessIcon = null;
			}
			labelVisibility = labelMissing ? 8 : 0;
			timelinessIconRes = ViewDataBinding.safeUnbox(timelinessIcon);
		} else {
			titleColor = 0;
			typeColor = 0;
			labelVisibility = 0;
			isEtaIconVisible = false;
			isLineVisible = false;
			isEtaVisible = false;
			isWaitVisible = false;
			startOffset = 0;
			isTimelinessVisible = false;
			lineCount = 0;
			isShiftTitleEmpty = false;
			isHighlighted = false;
			subtitleVisibility = 0;
			chevronVisibility = 0;
			isClickable = false;
			labelTextRes = 0;
			labelStyleRes = 0;
			etaStyleRes = 0;
			etaVisibility = 0;
			waitVisibility = 0;
			timelinessColor = 0;
			timelinessIconRes = 0;
			timelinessIcon = null;
			subtitle = null;
			shiftTitleText = null;
			etaString = null;
			title = null;
			notes = null;
		}
		final long refreshFlags = dirtyFlags & 5L;
		// The ETA text shows the timeliness icon only when isEtaIconVisible is true; otherwise the
		// resource is 0.
		final int etaIconRes = refreshFlags != 0L ? ViewDataBinding.safeUnbox(isEtaIconVisible ? timelinessIcon : null) : 0;
		boolean showTimeliness;
		// The timeliness text is VISIBLE only when timeliness is visible and both ETA and wait are
		// hidden. For example, timeliness true, ETA false and wait true gives GONE.
		if ((0x4000L & dirtyFlags) != 0L) {
			showTimeliness = !isEtaVisible;
		} else {
			showTimeliness = false;
		}
		boolean hideNotes;
		// Notes are GONE only when the line is visible and isNotesVisible is false. With the line
		// hidden, the notes stay VISIBLE whatever isNotesVisible says.
		if ((dirtyFlags & 0x1000000L) != 0L) {
			hideNotes = !(stopPoint != null ? stopPoint.getDisplayRiderNamesList() : false);
		} else {
			hideNotes = false;
		}
		int notesVisibility;
		if (refreshFlags != 0L) {
			if (!isTimelinessVisible) {
				showTimeliness = false;
			}
			if (!isLineVisible) {
				hideNotes = false;
			}
			if (showTimeliness) {
				dirtyFlags |= 0x400000L;
			} else {
				dirtyFlags |= 0x200000L;
			}
			if ((dirtyFlags & 5L) != 0L) {
				dirtyFlags |= hideNotes ? 16L : 8L;
			}
			notesVisibility = hideNotes ? 8 : 0;
		} else {
			showTimeliness = false;
			notesVisibility = 0;
		}
		boolean timelinessShown;
		if ((0x400000L & dirtyFlags) != 0L) {
			timelinessShown = !isWaitVisible;
		} else {
			timelinessShown = false;
		}
		if ((dirtyFlags & 5L) != 0L) {
			if (!showTimeliness) {
				timelinessShown = false;
			}
			dirtyFlags |= timelinessShown ? 67108864L : 33554432L;
			if (!timelinessShown) {
				timelinessVisibility = 8;
			}
		}
		if ((dirtyFlags & 5L) != 0L) {
			this.chevronIcon.setVisibility(chevronVisibility);
			this.timelinessText.setVisibility(timelinessVisibility);
			BindingAdapters.setStartDrawable(this.timelinessText, timelinessIconRes);
			// The timeliness colour tints both this icon and the ETA icon.
			BindingAdapters.tintCompoundDrawables(this.timelinessText, timelinessColor);
			TextViewBindingAdapter.setText(this.etaText, etaString);
			this.etaText.setVisibility(etaVisibility);
			BindingAdapters.setBoldStyle(this.etaText, isHighlighted);
			BindingAdapters.setStartDrawable(this.etaText, etaIconRes);
			BindingAdapters.tintCompoundDrawables(this.etaText, timelinessColor);
			this.shiftTitle.setText(shiftTitleText);
			this.shiftTitle.setEnabled(isShiftTitleEmpty);
			ViewBindingAdapter.setClickListener(this.container, this.clickCallback, isClickable);
			this.dashLineIcon.setLineCount(lineCount);
			this.dashLineIcon.setStartOffset(startOffset);
			this.dashLineIcon.setEnabled(isLineVisible);
			this.tasksAmount.setStop(stopPoint);
			this.waitBreakLabel.setStop(stopPoint);
			TextViewBindingAdapter.setText(this.subtitleText, subtitle);
			this.subtitleText.setVisibility(subtitleVisibility);
			this.waitGroup.setVisibility(waitVisibility);
			this.typeText.setTextColor(typeColor);
			BindingAdapters.setBoldStyle(this.typeText, isHighlighted);
			TextViewBindingAdapter.setText(this.titleText, title);
			this.titleText.setTextColor(titleColor);
			BindingAdapters.setBoldStyle(this.titleText, isHighlighted);
			TextViewBindingAdapter.setText(this.notesText, notes);
			this.notesText.setVisibility(notesVisibility);
			if (labelTextRes != 0) this.labelText.setText(labelTextRes);
			this.labelText.setVisibility(labelVisibility);
		}
		// Included bindings run their own pending changes on every pass, even when this binding
		// has none.
		ViewDataBinding.executeBindingsOn(this.shiftTitle);
		ViewDataBinding.executeBindingsOn(this.dashLineIcon);
		ViewDataBinding.executeBindingsOn(this.tasksAmount);
		ViewDataBinding.executeBindingsOn(this.waitBreakLabel);
	}

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (189 == variableId) {
            setStopPoint((UpcomingStopPointUiData) variable);
        }
        else if (194 == variableId) {
            setStopClickHandler((UpcomingStopsViewModel.StopClickHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
