/*
 * Abstract data binding for an auth screen that exposes fourteen view references as final fields.
 * The fields cover a share button, a horizontal scroller, back and right images, a carousel
 * container and side panel, link, terms and touch-overlay layouts, a sliding constraint layout and
 * four text views. The constructor hands the binding component, root view and local field count to
 * ViewDataBinding and then stores each view. A concrete subclass implements setShowingOverlay.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import via.driver.ui.view.SlidingConstraintLayout;

public abstract class AuthScreenBinding extends ViewDataBinding {

    public final Button shareButton;
    public final HorizontalScrollView scrollView;

    public final ImageView backButton;
    public final ImageView rightImage;

    public final LinearLayout carouselContainer;
    public final LinearLayout rightPanel;

    public final RelativeLayout linkButton;
    public final RelativeLayout termsButton;
    public final RelativeLayout touchOverlay;
    public final SlidingConstraintLayout slidingLayout;

    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView primaryPriceText;
    public final TextView secondaryPriceText;

    protected boolean dirty;

    /**
     * A concrete subclass passes the views in exactly this parameter order, so reordering the
     * parameters would silently swap views of the same type, such as the four TextViews.
     */
    protected AuthScreenBinding(Object dataBindingComponent, View rootView, int localFieldCount
            , Button shareButton
            , HorizontalScrollView scrollView
            , ImageView backButton
            , ImageView rightImage
            , LinearLayout carouselContainer
            , LinearLayout rightPanel
            , RelativeLayout linkButton
            , RelativeLayout termsButton
            , RelativeLayout touchOverlay
            , SlidingConstraintLayout slidingLayout
            , TextView titleText
            , TextView subtitleText
            , TextView primaryPriceText
            , TextView secondaryPriceText
    ) {
        // The base class must be initialised first, as Java requires, before any view field is
        // assigned.
        super(dataBindingComponent, rootView, localFieldCount);
        this.shareButton = shareButton;
        this.scrollView = scrollView;

        this.backButton = backButton;
        this.rightImage = rightImage;

        this.carouselContainer = carouselContainer;
        this.rightPanel = rightPanel;

        this.linkButton = linkButton;
        this.termsButton = termsButton;
        this.touchOverlay = touchOverlay;
        this.slidingLayout = slidingLayout;

        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.primaryPriceText = primaryPriceText;
        this.secondaryPriceText = secondaryPriceText;
    }

    /**
     * Each subclass decides how the visibility flag reaches the views.
     */
    public abstract void setShowingOverlay(boolean isVisible);
}
