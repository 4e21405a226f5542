/*
 * Declares the view references of a flex offer layout and the state a subclass binds into them.
 * The constructor stores each passed view in a final field, in an order that differs from the
 * field declarations. Each abstract setter is implemented by a concrete subclass. The base class
 * never writes the protected state fields itself, and five getters read some of them back.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.ui.fragment.FlexOfferFragment.OfferDisplayState;
import via.driver.ui.view.SlidingRelativeLayout;

public abstract class FlexOfferBinding extends ViewDataBinding {

    /**
     * None of these fields is written in this class, so each keeps Java's default (false, null or
     * 0) until a subclass sets it.
     */
    protected boolean isEnabled;
    protected boolean isActive;
    protected boolean isSelectedOffer;
    protected boolean isAccepted;
    protected boolean isStarted;
    protected boolean isCompleted;
    protected boolean isExpanded;
    protected boolean isVisible;
    protected boolean isLoading;
    protected String description;
    /**
     * The only boxed number here, so it can hold null, unlike offerMode.
     */
    protected Integer count;
    protected int offerMode;
    protected OfferDisplayState offerState;
    protected boolean isRecommended;
    protected boolean isChecked;
    protected String subtitle;
    protected String title;
    protected boolean isHighlighted;
    protected boolean isCancelable;

    /**
     * Each view argument goes straight into the final field of the same name; nothing is checked,
     * so a null passed here stays null.
     */
    protected FlexOfferBinding(Object bindingComponent, View root, int localFieldCount, MaterialButton applyButton, Button cancelButton, TextView fourthLabel, ImageView iconImage, LinearLayout footerLayout, LinearLayout detailsLayout, LinearLayout actionLayout, LinearLayout headerLayout, ImageView badgeImage, ProgressBar firstProgress, ProgressBar secondProgress, ProgressBar thirdProgress, RelativeLayout firstContainer, RelativeLayout secondContainer, LinearLayout thirdContainer, SlidingRelativeLayout slidingLayout, TextView sixthLabel, TextView fifthLabel, TextView seventhLabel, TextView eighthLabel, TextView firstLabel, TextView pickupAddressLabel, TextView fourteenthLabel, TextView titleView, TextView thirdLabel, TextView tenthLabel, TextView eleventhLabel, TextView twelfthLabel, TextView secondLabel, TextView thirteenthLabel) {
        super(bindingComponent, root, localFieldCount);
        this.applyButton = applyButton;
        this.cancelButton = cancelButton;
        this.fourthLabel = fourthLabel;
        this.iconImage = iconImage;
        this.footerLayout = footerLayout;
        this.detailsLayout = detailsLayout;
        this.actionLayout = actionLayout;
        this.headerLayout = headerLayout;
        this.badgeImage = badgeImage;
        this.firstProgress = firstProgress;
        this.secondProgress = secondProgress;
        this.thirdProgress = thirdProgress;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.thirdContainer = thirdContainer;
        this.slidingLayout = slidingLayout;
        this.sixthLabel = sixthLabel;
        this.fifthLabel = fifthLabel;
        this.seventhLabel = seventhLabel;
        this.eighthLabel = eighthLabel;
        this.firstLabel = firstLabel;
        this.pickupAddressLabel = pickupAddressLabel;
        this.fourteenthLabel = fourteenthLabel;
        this.titleView = titleView;
        this.thirdLabel = thirdLabel;
        this.tenthLabel = tenthLabel;
        this.eleventhLabel = eleventhLabel;
        this.twelfthLabel = twelfthLabel;
        this.secondLabel = secondLabel;
        this.thirteenthLabel = thirteenthLabel;
    }

    /**
     * The view fields are declared after the constructor; Java allows that, and each is still
     * assigned exactly once there.
     */
    public final MaterialButton applyButton;

    public final Button cancelButton;

    public final TextView fourthLabel;

    public final ImageView iconImage;

    public final LinearLayout footerLayout;

    public final LinearLayout detailsLayout;

    public final LinearLayout actionLayout;

    public final LinearLayout headerLayout;

    public final ImageView badgeImage;

    public final ProgressBar firstProgress;

    public final ProgressBar secondProgress;

    public final ProgressBar thirdProgress;

    public final RelativeLayout firstContainer;

    public final RelativeLayout secondContainer;

    public final LinearLayout thirdContainer;

    public final SlidingRelativeLayout slidingLayout;

    public final TextView sixthLabel;

    public final TextView fifthLabel;

    public final TextView seventhLabel;

    public final TextView eighthLabel;

    public final TextView firstLabel;

    public final TextView pickupAddressLabel;

    public final TextView fourteenthLabel;

    public final TextView titleView;

    public final TextView thirdLabel;

    public final TextView tenthLabel;

    public final TextView eleventhLabel;

    public final TextView twelfthLabel;

    public final TextView secondLabel;

    public final TextView thirteenthLabel;

    /**
     * Abstract, so the concrete binding decides how each value is stored and which views it
     * refreshes.
     */
    public abstract void setDescription(String description);
    public abstract void setSubtitle(String subtitle);
    public abstract void setAccepted(boolean accepted);
    public abstract void setActive(boolean active);
    public abstract void setCancelable(boolean cancelable);
    public abstract void setChecked(boolean checked);
    public abstract void setCompleted(boolean completed);
    public abstract void setEnabled(boolean enabled);
    public abstract void setExpanded(boolean expanded);
    public abstract void setHighlighted(boolean highlighted);
    public abstract void setLoading(boolean loading);
    public abstract void setRecommended(boolean recommended);
    public abstract void setSelected(boolean selected);
    public abstract void setStarted(boolean started);
    public abstract void setVisible(boolean visible);
    public abstract void setCount(Integer count);
    public abstract void setOfferState(OfferDisplayState offerState);
    public abstract void setLabel(String label);
    public abstract void setOfferMode(int offerMode);

    /**
     * The getters return the protected fields directly and trigger no binding, so they report the
     * last value a subclass stored, or false if none has.
     */
    public boolean isAccepted() {
        return isAccepted;
    }
    public boolean isExpanded() {
        return isExpanded;
    }
    public boolean isStarted() {
        return isStarted;
    }
    public boolean isCompleted() {
        return isCompleted;
    }
    public boolean isSelectedOffer() {
        return isSelectedOffer;
    }
}
