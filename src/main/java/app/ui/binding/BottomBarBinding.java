/*
 * Declares the view references and bindable model fields for a bottom bar layout built on
 * ViewDataBinding. A concrete subclass resolves each view and passes it to the protected
 * constructor. It also implements the three abstract setters for the rider count model, the bottom
 * bar model and the comments presenter. Callers reach the views through the public final fields
 * instead of looking them up by id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import comments.CommentsOnShiftViewModel;
import via.driver.v2.bottombar.BottomBarViewModel;
import via.driver.v2.vehicle.RiderCountViewModel;

public abstract class BottomBarBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View divider;
    @NonNull
    public final GroupBinding3 headerBinding;
    @NonNull
    public final VisibilityBinding3 footerBinding;
    @NonNull
    public final GroupBinding actionBinding;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final MaterialButton secondaryButton;
    @NonNull
    public final ItemLabelBinding2 progressBinding;
    @NonNull
    public final MaterialCardView summaryCard;
    @NonNull
    public final TextView summaryText;
    /**
     * detailsGroup and emptyGroup are ConstraintLayout groups, so a visibility set on either one
     * applies to every view that group references.
     */
    @NonNull
    public final Group detailsGroup;
    @NonNull
    public final TextView detailsText;
    @NonNull
    public final ProgressBar loadingIndicator;
    @NonNull
    public final Group emptyGroup;
    @NonNull
    public final RiderCountBinding emptyBinding;
    /**
     * These protected fields are the bindable state shared with subclasses; each has a matching
     * abstract setter below.
     */
    @Bindable
    protected RiderCountViewModel riderCountViewModel;
    @Bindable
    protected BottomBarViewModel bottomBarViewModel;
    @Bindable
    protected CommentsOnShiftViewModel presenter;

    protected BottomBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout rootLayout, ConstraintLayout contentLayout, TextView titleText, View divider,
        GroupBinding3 headerBinding, VisibilityBinding3 footerBinding, GroupBinding actionBinding,
        TextView statusText, MaterialButton primaryButton, MaterialButton secondaryButton,
        ItemLabelBinding2 progressBinding, MaterialCardView summaryCard, TextView summaryText,
        Group detailsGroup, TextView detailsText, ProgressBar loadingIndicator, Group emptyGroup,
        RiderCountBinding emptyBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.divider = divider;
        this.headerBinding = headerBinding;
        this.footerBinding = footerBinding;
        this.actionBinding = actionBinding;
        this.statusText = statusText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.progressBinding = progressBinding;
        this.summaryCard = summaryCard;
        this.summaryText = summaryText;
        this.detailsGroup = detailsGroup;
        this.detailsText = detailsText;
        this.loadingIndicator = loadingIndicator;
        this.emptyGroup = emptyGroup;
        this.emptyBinding = emptyBinding;
    }

    public abstract void setRiderCountViewModel(@Nullable RiderCountViewModel riderCountViewModel);

    public abstract void setBottomBarViewModel(@Nullable BottomBarViewModel bottomBarViewModel);

    public abstract void setPresenter(@Nullable CommentsOnShiftViewModel presenter);
}
