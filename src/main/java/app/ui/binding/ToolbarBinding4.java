/*
 * Abstract data binding holder for a toolbar layout. It exposes the AppBarLayout, the
 * MaterialToolbar and the subtitle TextView as public fields. It stores four layout variables (the
 * visible and loading flags, the header handler and the title) in protected fields that subclasses
 * fill through the abstract setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class ToolbarBinding4 extends ViewDataBinding {
    public final AppBarLayout appBar;

    protected Boolean mVisible;

    protected Boolean mLoading;

    protected ui.plateinput.CloseButtonHandler mHeader;

    protected String mTitle;

    public final TextView subtitleView;

    public final MaterialToolbar toolbar;

    protected ToolbarBinding4(Object _bindingComponent, View _root, int _localFieldCount
            , TextView subtitleView
            , MaterialToolbar toolbar
            , AppBarLayout appBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subtitleView = subtitleView;
        this.toolbar = toolbar;
        this.appBar = appBar;
    }

    /**
     * Visible and loading are boxed Booleans, so null can be passed here as well as true or false.
     */
    public abstract void setVisible(Boolean Visible);

    public abstract void setLoading(Boolean Loading);

    public abstract void setHeader(ui.plateinput.CloseButtonHandler Header);

    public abstract void setTitle(String Title);
}
