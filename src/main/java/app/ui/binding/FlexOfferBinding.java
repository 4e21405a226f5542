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

/**
 * Base for a binding that exposes the offer views as final fields and leaves every variable setter
 * to a subclass. The getters below read the protected fields directly, so they only reflect a
 * value if the subclass setter writes it there.
 */
public abstract class FlexOfferBinding extends ViewDataBinding {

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
     * Boxed, unlike offerMode, so it can be null; code that reads it must check for null before
     * unboxing.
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
     * Each view argument is stored in the public field of the same name, so callers must pass
     * views in exactly this parameter order. localFieldCount goes to ViewDataBinding and sets how
     * many observed-field slots the binding has.
     */
    protected FlexOfferBinding(Object bindingComponent, View root, int localFieldCount, MaterialButton applyButton, Button cancelButton, TextView descriptionText, ImageView descriptionImage, LinearLayout footerLayout, LinearLayout headerLayout, LinearLayout labelLayout, LinearLayout modeLayout, ImageView modeImage, ProgressBar progressBar, ProgressBar secondProgressBar, ProgressBar thirdProgressBar, RelativeLayout rideEndAddressLayout, RelativeLayout rideStartAddressLayout, LinearLayout slidingLayout, SlidingRelativeLayout slidingOfferRootLayout, TextView subtitleText, TextView textViewComplete, TextView textViewContent, TextView textViewCount, TextView textViewExpand, TextView textViewFrom, TextView textViewLabel, TextView textViewStart, TextView titleText, TextView textViewTo, TextView textViewInfo, TextView textViewNote, TextView textViewDetails, TextView textViewStatus) {
        super(bindingComponent, root, localFieldCount);
        this.applyButton = applyButton;
        this.cancelButton = cancelButton;
        this.descriptionText = descriptionText;
        this.descriptionImage = descriptionImage;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.labelLayout = labelLayout;
        this.modeLayout = modeLayout;
        this.modeImage = modeImage;
        this.progressBar = progressBar;
        this.secondProgressBar = secondProgressBar;
        this.thirdProgressBar = thirdProgressBar;
        this.rideEndAddressLayout = rideEndAddressLayout;
        this.rideStartAddressLayout = rideStartAddressLayout;
        this.slidingLayout = slidingLayout;
        this.slidingOfferRootLayout = slidingOfferRootLayout;
        this.subtitleText = subtitleText;
        this.textViewComplete = textViewComplete;
        this.textViewContent = textViewContent;
        this.textViewCount = textViewCount;
        this.textViewExpand = textViewExpand;
        this.textViewFrom = textViewFrom;
        this.textViewLabel = textViewLabel;
        this.textViewStart = textViewStart;
        this.titleText = titleText;
        this.textViewTo = textViewTo;
        this.textViewInfo = textViewInfo;
        this.textViewNote = textViewNote;
        this.textViewDetails = textViewDetails;
        this.textViewStatus = textViewStatus;
    }

    /**
     * View references are final and set once in the constructor, so they stay tied to the inflated
     * root for the binding's whole lifetime.
     */
    public final MaterialButton applyButton;

    public final Button cancelButton;

    public final TextView descriptionText;

    public final ImageView descriptionImage;

    public final LinearLayout footerLayout;

    public final LinearLayout headerLayout;

    public final LinearLayout labelLayout;

    public final LinearLayout modeLayout;

    public final ImageView modeImage;

    public final ProgressBar progressBar;

    public final ProgressBar secondProgressBar;

    public final ProgressBar thirdProgressBar;

    public final RelativeLayout rideEndAddressLayout;

    public final RelativeLayout rideStartAddressLayout;

    public final LinearLayout slidingLayout;

    public final SlidingRelativeLayout slidingOfferRootLayout;

    public final TextView subtitleText;

    public final TextView textViewComplete;

    public final TextView textViewContent;

    public final TextView textViewCount;

    public final TextView textViewExpand;

    public final TextView textViewFrom;

    public final TextView textViewLabel;

    public final TextView textViewStart;

    public final TextView titleText;

    public final TextView textViewTo;

    public final TextView textViewInfo;

    public final TextView textViewNote;

    public final TextView textViewDetails;

    public final TextView textViewStatus;

    /**
     * Subclasses decide how each value reaches the views; nothing in this class schedules a
     * rebind.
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
    public abstract void setSelectedOffer(boolean selectedOffer);
    public abstract void setStarted(boolean started);
    public abstract void setVisible(boolean visible);
    public abstract void setCount(Integer count);
    public abstract void setOfferState(OfferDisplayState offerState);
    public abstract void setTitle(String title);
    public abstract void setOfferMode(int offerMode);

    /**
     * Only these five flags can be read back through this type; the other variables can be set but
     * not read here.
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
