package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;

import callback.ClickHandler;
import via.driver.v2.stops.StopTask.VelveRen2;
import res.DimenRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import adapters.BindingAdapters;
import app.dismissal.StopActionHandler;

/**
 * Binds a VelveRen2 item and a StopActionHandler to a stop details layout built on a
 * MotionLayout. Six included layouts are held as contained bindings. Bits 1 to 32 track those
 * contained bindings, 0x40 the item, 0x80 the view model and 0x100 a full invalidate.
 */
public class ItemVelveRenBinding extends StopPointDetailsBinding4 implements ClickHandler.Listener {

    /**
     * One entry per binding slot, 25 in all, matching the count given to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(25);
    private static final SparseIntArray sViewsWithIds;
    private final ImageView mDirtyFlagsDummy;
    private final ImageView secondaryIcon;
    private final View.OnClickListener primaryClickListener;
    private final View.OnClickListener secondaryClickListener;
    private final View.OnClickListener tertiaryClickListener;
    private long dirtyFlags = -1;

    static {
        // Slot 0, the root, includes the action button layout into slot 15. Slot 5 includes the
        // ride indications list into slot 14. Slot 12 includes four layouts into slots 16 to 19, with
        // the divider layout used twice.
        sIncludes.setIncludes(
                0, new String[]{"action_button_landscape"}, new int[]{15},
                new int[]{LayoutRes.action_button_landscape});
        sIncludes.setIncludes(
                5, new String[]{"recycler_layout"}, new int[]{14},
                new int[]{LayoutRes.recycler_layout});
        sIncludes.setIncludes(
                12,
                new String[]{"no_show_button_landscape", "double_vertical_divider", "call_button_landscape", "double_vertical_divider"},
                new int[]{16, 17, 18, 19},
                new int[]{
                        LayoutRes.no_show_button_landscape,
                        LayoutRes.double_vertical_divider,
                        LayoutRes.call_button_landscape,
                        LayoutRes.double_vertical_divider});
        // Views found by id rather than by binding tag take slots 20 to 24.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.frame_container, 20);
        sViewsWithIds.put(ResourceIds.content_barrier, 21);
        sViewsWithIds.put(ResourceIds.spacer_view, 22);
        sViewsWithIds.put(ResourceIds.overlay_view, 23);
        sViewsWithIds.put(ResourceIds.details_layout, 24);
    }

    public ItemVelveRenBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private ItemVelveRenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observed fields, numbered 0 to 5, match the cases in onFieldChange.
        super(bindingComponent, root, 6,
                (SingleViewBinding) bindings[19],
                (View) bindings[22],
                (Barrier) bindings[21],
                (MaterialButton) bindings[10],
                (MaterialButton) bindings[9],
                (SingleViewBinding) bindings[17],
                (TextView) bindings[7],
                null,
                (StopItemBinding3) bindings[15],
                null,
                (ConstraintLayout) bindings[12],
                (ImageView) bindings[8],
                (StopButtonBinding) bindings[18],
                (View) bindings[13],
                null,
                (DividerModel) bindings[16],
                (FrameLayout) bindings[20],
                (TextView) bindings[2],
                (UntouchableListBinding) bindings[14],
                (TextView) bindings[4],
                (ConstraintLayout) bindings[24],
                (MotionLayout) bindings[0],
                (View) bindings[23],
                (TextView) bindings[6],
                (FrameLayout) bindings[5],
                (TextView) bindings[11]);
        // Each included layout is registered as a contained binding, so its rebind requests go
        // through this binding.
        setContainedBinding(this.headerView);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.mDirtyFlagsDummy = (ImageView) bindings[1];
        this.mDirtyFlagsDummy.setTag(null);
        this.secondaryIcon = (ImageView) bindings[3];
        this.secondaryIcon.setTag(null);
        setContainedBinding(this.footerView);
        this.timeText.setTag(null);
        setContainedBinding(this.stopItemBinding);
        this.statusIcon.setTag(null);
        this.container.setTag(null);
        setContainedBinding(this.stopButtons);
        this.overlay.setTag(null);
        setContainedBinding(this.dividerModel);
        this.notesText.setTag(null);
        setContainedBinding(this.riderList);
        this.titleText.setTag(null);
        this.motionLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.footerLayout.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        // Three click sources: 1 for the root motion layout, 2 for the link text and 3 for the
        // extra button. onClick dispatches on these ids.
        this.primaryClickListener = new ClickHandler(this, 1);
        this.secondaryClickListener = new ClickHandler(this, 2);
        this.tertiaryClickListener = new ClickHandler(this, 3);
        invalidateAll();
    }

    /**
     * Also reports pending while any contained binding has unapplied changes, since those are
     * applied during this binding's executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.riderList.hasPendingBindings()) {
            return true;
        }
        if (this.stopItemBinding.hasPendingBindings()) {
            return true;
        }
        if (this.dividerModel.hasPendingBindings()) {
            return true;
        }
        if (this.footerView.hasPendingBindings()) {
            return true;
        }
        if (this.stopButtons.hasPendingBindings()) {
            return true;
        }
        if (this.headerView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Invalidates the contained bindings too, so the next pass redraws the whole tree.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 256;
        }
        this.riderList.invalidateAll();
        this.stopItemBinding.invalidateAll();
        this.dividerModel.invalidateAll();
        this.footerView.invalidateAll();
        this.stopButtons.invalidateAll();
        this.headerView.invalidateAll();
        requestRebind();
    }

    /**
     * Each contained binding is observed, and a change in it sets only its own bit here. The
     * contained views are refreshed by executeBindingsOn at the end of each pass.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeStopHeader((UntouchableListBinding) object, fieldId);
            case 1:
                return onChangeStopIcon((StopItemBinding3) object, fieldId);
            case 2:
                return onChangeStopSubtitle((SingleViewBinding) object, fieldId);
            case 3:
                return onChangeStopBadge((DividerModel) object, fieldId);
            case 4:
                return onChangeStopAction((StopButtonBinding) object, fieldId);
            case 5:
                return onChangeStopTitle((SingleViewBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeStopTitle(SingleViewBinding stopTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStopSubtitle(SingleViewBinding stopSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStopIcon(StopItemBinding3 stopIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStopAction(StopButtonBinding stopAction, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStopBadge(DividerModel stopBadge, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStopHeader(UntouchableListBinding stopHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Passed down so the contained layouts observe with the same lifecycle owner.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.riderList.setLifecycleOwner(lifecycleOwner);
        this.stopItemBinding.setLifecycleOwner(lifecycleOwner);
        this.dividerModel.setLifecycleOwner(lifecycleOwner);
        this.footerView.setLifecycleOwner(lifecycleOwner);
        this.stopButtons.setLifecycleOwner(lifecycleOwner);
        this.headerView.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Bit 0x40 rebinds only what depends on the item, which is the item handed to the three
     * contained buttons.
     */
    @Override
    public void setItem(StopActionHandler item) {
        this.mItem = item;
        synchronized (this) {
            this.dirtyFlags |= 0x40;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    /**
     * Bit 0x80 makes executeBindings reread every view-model value.
     */
    @Override
    public void setStopPointViewModel(VelveRen2 stopPointViewModel) {
        this.stopPointViewModel = stopPointViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x80;
        }
        notifyPropertyChanged(281);
        super.requestRebind();
    }

    /**
     * The item receives each click together with the current view model, both read at click time,
     * so the listeners need no rebinding when either changes. A null item drops the click. A null
     * view model is passed as is.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg) {
        switch (sourceId) {
            case 1:
                StopActionHandler handler = this.mItem;
                VelveRen2 velveRen = stopPointViewModel;
                if (handler != null) {
                    handler.invokeRowItemClick(velveRen);
                }
                break;
            case 2:
                StopActionHandler handler2 = this.mItem;
                VelveRen2 velveRen2 = stopPointViewModel;
                if (handler2 != null) {
                    handler2.invokeTaskInfoClick(velveRen2);
                }
                break;
            case 3:
                StopActionHandler handler3 = this.mItem;
                VelveRen2 velveRen3 = stopPointViewModel;
                if (handler3 != null) {
                    handler3.invokeCallRiderClick(velveRen3);
                }
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are taken and cleared under the lock, so changes arriving mid-pass
            // schedule another pass rather than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StopActionHandler item = this.mItem;
        VelveRen2 stopPointViewModel = this.stopPointViewModel;
        // 0x180 = 0x100 | 0x80. The view model is reread only when it changed or on a full
        // invalidate. An item change alone leaves these views untouched.
        long stopPointFlags = dirtyFlags & 0x180L;
        int secondaryIconTintRes;
        boolean callButtonVisible;
        int backgroundRes;
        boolean extraButtonVisible;
        int buttonBackgroundRes;
        boolean noShowAvailable;
        boolean noShowButtonVisible;
        int noteTextTintRes;
        int statusIconVisibility;
        float mainTextSize;
        int indicationsVisibility;
        int infoTextVisibility;
        int statusTextVisibility;
        String infoText;
        int statusTextRes;
        String mainText;
        int callButtonVisibility;
        int extraButtonVisibility;
        String noteText;
        int secondaryIconRes;
        int mainTextColorRes;
        int noteTextVisibility;
        String imageUrl;
        int linkTextVisibility;
        int imagePlaceholderRes;
        int secondaryIconVisibility;
        int noShowButtonVisibility;
        int buttonTintRes;

        if (stopPointFlags != 0L) {
            boolean statusIconShown;
            boolean infoTextShown;
            boolean statusTextShown;
            boolean indicationsShown;
            boolean noteTextShown;
            boolean linkTextShown;
            boolean secondaryIconShown;
            // A null view model gives null texts, zero resources and every flag false, so each
            // optional view ends up GONE.
            if (stopPointViewModel != null) {
                statusIconShown = stopPointViewModel.isInProgressState();
                infoTextShown = stopPointViewModel.getShowsRiderIdLabel();
                infoText = stopPointViewModel.getRiderExternalId();
                statusTextRes = stopPointViewModel.getStatusTextRes();
                mainText = stopPointViewModel.getTitle();
                secondaryIconTintRes = stopPointViewModel.getTaskLabelRes();
                statusTextShown = stopPointViewModel.getShowsConcessions();
                indicationsShown = stopPointViewModel.getShowsRiderActions();
                noteText = stopPointViewModel.getTravelReason();
                callButtonVisible = stopPointViewModel.canCallRider();
                secondaryIconRes = stopPointViewModel.getTaskIconSrc();
                buttonTintRes = stopPointViewModel.getActionButtonLabelRes();
                mainTextColorRes = stopPointViewModel.getTitleColorRes();
                backgroundRes = stopPointViewModel.getBackgroundRes();
                extraButtonVisible = stopPointViewModel.canCallRider();
                noteTextShown = stopPointViewModel.getShowsTaskInfo();
                imageUrl = stopPointViewModel.getIconUrl();
                linkTextShown = stopPointViewModel.getShowsTaskInfo();
                buttonBackgroundRes = stopPointViewModel.getSecondaryBackgroundRes();
                noShowAvailable = stopPointViewModel.isNoShowButtonEnabled();
                noShowButtonVisible = stopPointViewModel.isInProgressState();
                imagePlaceholderRes = stopPointViewModel.getTaskIconSrc();
                noteTextTintRes = stopPointViewModel.getSubtitleColorRes();
                secondaryIconShown = stopPointViewModel.isTaskEnabled();
            } else {
                infoText = null;
                mainText = null;
                noteText = null;
                imageUrl = null;
                statusIconShown = false;
                infoTextShown = false;
                statusTextRes = 0;
                secondaryIconTintRes = 0;
                statusTextShown = false;
                indicationsShown = false;
                callButtonVisible = false;
                secondaryIconRes = 0;
                buttonTintRes = 0;
                mainTextColorRes = 0;
                backgroundRes = 0;
                extraButtonVisible = false;
                noteTextShown = false;
                linkTextShown = false;
                buttonBackgroundRes = 0;
                noShowAvailable = false;
                noShowButtonVisible = false;
                imagePlaceholderRes = 0;
                noteTextTintRes = 0;
                secondaryIconShown = false;
            }
            // These branch bits go into the local copy only. The stored flags were cleared above,
            // so nothing carries into the next pass.
            if (stopPointFlags != 0L) {
                dirtyFlags |= statusIconShown ? 67108864L : 33554432L;
            }
            if ((dirtyFlags & 0x180L) != 0L) {
                dirtyFlags |= infoTextShown ? 262144L : 131072L;
            }
            if ((dirtyFlags & 0x180L) != 0L) {
                dirtyFlags |= statusTextShown ? 4259840L : 2129920L;
            }
            if ((dirtyFlags & 0x180L) != 0L) {
                dirtyFlags |= indicationsShown ? 17179869184L : 8589934592L;
            }
            if ((dirtyFlags & 0x1000L) != 0L) {
                dirtyFlags |= callButtonVisible ? 1024L : 512L;
            }
            if ((dirtyFlags & 0x180L) != 0L) {
                dirtyFlags |= callButtonVisible ? 1100585369600L : 550292684800L;
            }
            if ((dirtyFlags & 0x180L) != 0L) {
                if (extraButtonVisible) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x180L) != 0L) {
                dirtyFlags |= noteTextShown ? 268435456L : 134217728L;
            }
            if ((dirtyFlags & 0x180L) != 0L) {
                dirtyFlags |= linkTextShown ? 68719476736L : 34359738368L;
            }
            if ((dirtyFlags & 0x180L) != 0L) {
                dirtyFlags |= noShowButtonVisible ? 274877911040L : 137438955520L;
            }
            if ((dirtyFlags & 0x180L) != 0L) {
                dirtyFlags |= secondaryIconShown ? 1048576L : 524288L;
            }
            statusIconVisibility = statusIconShown ? View.VISIBLE : View.GONE;
            infoTextVisibility = infoTextShown ? View.VISIBLE : View.GONE;
            statusTextVisibility = statusTextShown ? View.VISIBLE : View.GONE;
            // The main text uses a different size whenever the status text is shown.
            mainTextSize = this.titleText.getResources().getDimension(
                    statusTextShown ? DimenRes.main_text_size_with_status : DimenRes.main_text_size);
            indicationsVisibility = indicationsShown ? View.VISIBLE : View.GONE;
            noteTextVisibility = noteTextShown ? View.VISIBLE : View.GONE;
            linkTextVisibility = linkTextShown ? View.VISIBLE : View.GONE;
            noShowButtonVisibility = noShowButtonVisible ? View.VISIBLE : View.GONE;
            secondaryIconVisibility = secondaryIconShown ? View.VISIBLE : View.GONE;
            callButtonVisibility = callButtonVisible ? View.VISIBLE : View.GONE;
            extraButtonVisibility = extraButtonVisible ? View.VISIBLE : View.GONE;
        } else {
            // The views fed by these values are written only under 0x180, so none of them is used
            // in this case.
            mainTextSize = 0.0F;
            infoText = null;
            mainText = null;
            noteText = null;
            imageUrl = null;
            statusIconVisibility = 0;
            indicationsVisibility = 0;
            secondaryIconTintRes = 0;
            callButtonVisible = false;
            backgroundRes = 0;
            extraButtonVisible = false;
            buttonBackgroundRes = 0;
            noShowAvailable = false;
            noShowButtonVisible = false;
            noteTextTintRes = 0;
            infoTextVisibility = 0;
            statusTextVisibility = 0;
            statusTextRes = 0;
            callButtonVisibility = 0;
            extraButtonVisibility = 0;
            secondaryIconRes = 0;
            buttonTintRes = 0;
            mainTextColorRes = 0;
            noteTextVisibility = 0;
            linkTextVisibility = 0;
            imagePlaceholderRes = 0;
            secondaryIconVisibility = 0;
            noShowButtonVisibility = 0;
        }

        if ((dirtyFlags & 0x10000000200L) != 0L) {
            if (stopPointViewModel != null) {
                extraButtonVisible = stopPointViewModel.canCallRider();
            }
            if ((dirtyFlags & 0x180L) != 0L) {
                if (extraButtonVisible) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        }

        // The first divider needs the call or the extra button beside it.
        boolean firstDividerShown;
        if ((0x1000L & dirtyFlags) != 0L) {
            if (callButtonVisible) {
                firstDividerShown = true;
            } else {
                firstDividerShown = extraButtonVisible;
            }
        } else {
            firstDividerShown = false;
        }

        // The second divider shows only when both the call and the extra button do.
        long secondDividerFlags = dirtyFlags & 0x180L;
        int secondDividerVisibility;
        // From here on, extraButtonVisible means both buttons are visible. The extra button's own
        // visibility was computed earlier, so overwriting the flag does not hide it.
        if (secondDividerFlags != 0L) {
            if (!callButtonVisible) {
                extraButtonVisible = false;
            }
            if (secondDividerFlags != 0L) {
                dirtyFlags |= extraButtonVisible ? 16777216L : 8388608L;
            }
            if (!extraButtonVisible) {
                secondDividerVisibility = View.GONE;
            } else {
                secondDividerVisibility = View.VISIBLE;
            }
        } else {
            secondDividerVisibility = 0;
        }

        long firstDividerFlags = dirtyFlags & 0x180L;
        int firstDividerVisibility;
        if (firstDividerFlags != 0L) {
            // A hidden no-show button also hides the first divider.
            if (!noShowButtonVisible) {
                firstDividerShown = false;
            }
            if (firstDividerFlags != 0L) {
                dirtyFlags |= firstDividerShown ? 4294967296L : 2147483648L;
            }
            firstDividerVisibility = firstDividerShown ? View.VISIBLE : View.GONE;
        } else {
            firstDividerVisibility = 0;
        }

        // All view-model driven writes happen together here, including passing the view model to
        // the action, call and no-show bindings.
        if ((0x180L & dirtyFlags) != 0L) {
            this.headerView.getRoot().setVisibility(secondDividerVisibility);
            BindingAdapters.setBackgroundRes(this.primaryButton, buttonBackgroundRes);
            BindingAdapters.setBackgroundTintRes(this.primaryButton, buttonTintRes);
            BindingAdapters.setBackgroundRes(this.secondaryButton, buttonBackgroundRes);
            BindingAdapters.setBackgroundTintRes(this.secondaryButton, buttonTintRes);
            BindingAdapters.loadImageWithPlaceholder(this.mDirtyFlagsDummy, imageUrl, imagePlaceholderRes);
            BindingAdapters.setImageTint(this.secondaryIcon, secondaryIconTintRes);
            BindingAdapters.setImageResourceId(this.secondaryIcon, secondaryIconRes);
            this.secondaryIcon.setVisibility(secondaryIconVisibility);
            this.footerView.getRoot().setVisibility(firstDividerVisibility);
            TextViewBindingAdapter.setText(this.timeText, infoText);
            this.timeText.setVisibility(infoTextVisibility);
            this.stopItemBinding.setStopState(stopPointViewModel);
            this.statusIcon.setVisibility(statusIconVisibility);
            this.stopButtons.getRoot().setVisibility(callButtonVisibility);
            this.stopButtons.setStopSelection(stopPointViewModel);
            ((MaterialButton) this.overlay).setVisibility(extraButtonVisibility);
            this.dividerModel.getRoot().setVisibility(noShowButtonVisibility);
            this.dividerModel.setEnabledState(noShowAvailable);
            this.dividerModel.setStop(stopPointViewModel);
            BindingAdapters.tintCompoundDrawables(this.notesText, noteTextTintRes);
            TextViewBindingAdapter.setText(this.notesText, noteText);
            this.notesText.setVisibility(noteTextVisibility);
            this.riderList.getRoot().setVisibility(indicationsVisibility);
            this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainTextSize);
            TextViewBindingAdapter.setText(this.titleText, mainText);
            BindingAdapters.setTextColorFromRes(this.titleText, mainTextColorRes);
            BindingAdapters.setBackgroundRes(this.motionLayout, backgroundRes);
            BindingAdapters.setTextRes(this.subtitleText, statusTextRes);
            this.subtitleText.setVisibility(statusTextVisibility);
            this.footerText.setVisibility(linkTextVisibility);
        }

        // 0x140 = 0x100 | 0x40. The item goes to the three contained buttons when it changes or on
        // a full invalidate.
        if ((dirtyFlags & 0x140L) != 0L) {
            this.stopItemBinding.setStopListener(item);
            this.stopButtons.setStopItem(item);
            this.dividerModel.setPresenter(item);
        }

        // Listeners are attached only on a full invalidate, because they read the item and view
        // model at click time.
        if ((dirtyFlags & 0x100L) != 0L) {
            ((MaterialButton) this.overlay).setOnClickListener(this.tertiaryClickListener);
            this.motionLayout.setOnClickListener(this.primaryClickListener);
            this.footerText.setOnClickListener(this.secondaryClickListener);
        }

        // Runs after the item and view model were pushed into the contained bindings above, so
        // they render the new values in this same pass.
        ViewDataBinding.executeBindingsOn(this.riderList);
        ViewDataBinding.executeBindingsOn(this.stopItemBinding);
        ViewDataBinding.executeBindingsOn(this.dividerModel);
        ViewDataBinding.executeBindingsOn(this.footerView);
        ViewDataBinding.executeBindingsOn(this.stopButtons);
        ViewDataBinding.executeBindingsOn(this.headerView);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (26 == variableId) {
            setItem((StopActionHandler) variable);
        }
        else if (281 == variableId) {
            setStopPointViewModel((VelveRen2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
