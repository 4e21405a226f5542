/*
 * Base binding for a ride card layout: a top, middle and bottom section, left and right icons, a
 * title, a subtitle and a divider. It exposes six setters for display state that a subclass must
 * implement.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class RideCardBinding extends androidx.databinding.ViewDataBinding {
    /**
     * The protected flags and mStatusColor hold the values passed to the abstract setters, for a
     * subclass's executeBindings to read. The public final view fields are fixed once in the
     * constructor.
     */
    protected boolean mShowDivider;

    public final View mDividerView;

    public final ImageView mLeftIcon;

    public final RelativeLayout mMiddleLayout;

    public final RelativeLayout mBottomLayout;

    protected boolean mShowTitle;

    protected boolean mIsPremium;

    protected boolean mIsExpanded;

    protected boolean mShowIcon;

    public final ImageView mRightIcon;

    protected int mStatusColor;

    public final RelativeLayout mTopLayout;

    public final TextView mTitleView;

    public final TextView mSubtitleView;

    protected RideCardBinding(Object bindingComponent, View root, int localFieldCount,
                              RelativeLayout topLayout, ImageView leftIcon, ImageView rightIcon,
                              RelativeLayout middleLayout, RelativeLayout bottomLayout, TextView titleView,
                              TextView subtitleView, View dividerView) {
        // The views are handed in already resolved, so this base class does no layout lookup of
        // its own.
        super(bindingComponent, root, localFieldCount);
        this.mTopLayout = topLayout;
        this.mLeftIcon = leftIcon;
        this.mRightIcon = rightIcon;
        this.mMiddleLayout = middleLayout;
        this.mBottomLayout = bottomLayout;
        this.mTitleView = titleView;
        this.mSubtitleView = subtitleView;
        this.mDividerView = dividerView;
    }

    public abstract void setShowDivider(boolean showDivider);

    /**
     * The int is passed through unchanged; LiveRideInfoBinding passes its row position here.
     */
    public abstract void setStatusColor(int statusColor);

    public abstract void setShowIcon(boolean showIcon);

    public abstract void setShowTitle(boolean showTitle);

    public abstract void setPremium(boolean isPremium);

    public abstract void setExpanded(boolean isExpanded);
}
