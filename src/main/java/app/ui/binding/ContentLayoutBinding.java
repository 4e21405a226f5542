/*
 * Abstract binding that only holds final references to a content layout's views: two icons, a
 * button row, title, action, subtitle and description texts, and two spacers. It declares no
 * variables, so any binding logic lives in a subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import via.driver.ui.view.DrawableCenterTextView;

public abstract class ContentLayoutBinding extends ViewDataBinding {

	public final ImageView mEndIcon;
	public final LinearLayout mButtonRow;
	public final ImageView mStartIcon;
	public final DrawableCenterTextView mActionView;
	public final Space mSpacerBottom;
	public final Space mSpacerTop;
	public final DrawableCenterTextView mTitleView;
	public final TextView mDescriptionView;
	public final TextView mSubtitleView;

	/**
	 * Callers must pass the views in this parameter order, which differs from the field
	 * declaration order; each is stored as given, with no null check.
	 */
	protected ContentLayoutBinding(Object bindingComponent,
	                               View view,
	                               int localFieldCount,
	                               ImageView endIcon,
	                               ImageView startIcon,
	                               LinearLayout buttonRow,
	                               Space spacerBottom,
	                               DrawableCenterTextView actionView,
	                               TextView descriptionView,
	                               TextView subtitleView,
	                               DrawableCenterTextView titleView,
	                               Space spacerTop) {
		super(bindingComponent,
				view,
				localFieldCount);
		this.mEndIcon = endIcon;
		this.mStartIcon = startIcon;
		this.mButtonRow = buttonRow;
		this.mSpacerBottom = spacerBottom;
		this.mActionView = actionView;
		this.mDescriptionView = descriptionView;
		this.mSubtitleView = subtitleView;
		this.mTitleView = titleView;
		this.mSpacerTop = spacerTop;
	}
}
