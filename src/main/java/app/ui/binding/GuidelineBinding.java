/*
 * Holds typed references to a guideline, an image and a root view, plus nullable line-count,
 * enabled and start-offset values that a concrete subclass stores and applies through the abstract
 * setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class GuidelineBinding extends ViewDataBinding {
	public final Guideline guideline;

	public final ImageView imageView;
	public final View rootView;
	protected Boolean mEnabled;

	protected Integer mLineCount;

	protected Integer mStartOffset;

	/**
	 * rootView is kept in its own field, apart from the object handed to ViewDataBinding.
	 */
	protected GuidelineBinding(Object bindingComponent, View object, int i, View view, Guideline guideline, ImageView imageView)
 
    {
		super(bindingComponent, object, i);
		this.rootView = view;
		this.guideline = guideline;
		this.imageView = imageView;
	}

	public abstract void setLineCount(Integer lineCount);

	public abstract void setEnabled(Boolean enabled);

	public abstract void setStartOffset(Integer startOffset);
}
