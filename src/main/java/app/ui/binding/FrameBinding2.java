/*
 * Binding base for a layout whose only referenced view is a FrameLayout container, plus one
 * boolean variable.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding2 extends ViewDataBinding {

	public final FrameLayout frameContainer;

	/**
	 * Starts false; the abstract setSelected is the only entry point declared here for changing
	 * it.
	 */
	protected boolean selected;

	protected FrameBinding2(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameContainer) {
		super(_bindingComponent, _root, _localFieldCount);
		this.frameContainer = frameContainer;
	}

	public abstract void setSelected(boolean selected);

}
