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

/**
 * All view fields are final and set once in the constructor. The only variable input is
 * setShowingOverlay, which subclasses implement.
 */
public abstract class AuthScreenBinding extends ViewDataBinding {

    public final Button button;
    public final HorizontalScrollView scrollView;

    public final ImageView leftImage;
    public final ImageView rightImage;

    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;

    public final RelativeLayout topPanel;
    public final RelativeLayout bottomPanel;
    public final RelativeLayout centerPanel;
    public final SlidingConstraintLayout slidingLayout;

    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView primaryText;
    public final TextView secondaryText;

    protected boolean dirty;

    /**
     * Several parameters share a type (three RelativeLayouts, four TextViews, two ImageViews, two
     * LinearLayouts). A subclass that swaps same-typed arguments still compiles but binds the
     * wrong views, so keep this exact order.
     */
    protected AuthScreenBinding(Object dataBindingComponent, View rootView, int localFieldCount
            , Button button
            , HorizontalScrollView scrollView
            , ImageView leftImage
            , ImageView rightImage
            , LinearLayout leftPanel
            , LinearLayout rightPanel
            , RelativeLayout topPanel
            , RelativeLayout bottomPanel
            , RelativeLayout centerPanel
            , SlidingConstraintLayout slidingLayout
            , TextView titleText
            , TextView subtitleText
            , TextView primaryText
            , TextView secondaryText
    ) {
        super(dataBindingComponent, rootView, localFieldCount);
        this.button = button;
        this.scrollView = scrollView;

        this.leftImage = leftImage;
        this.rightImage = rightImage;

        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;

        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.centerPanel = centerPanel;
        this.slidingLayout = slidingLayout;

        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public abstract void setShowingOverlay(boolean isVisible);
}
