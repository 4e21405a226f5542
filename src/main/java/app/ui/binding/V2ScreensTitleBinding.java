package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import callback.ClickHandler;
import app.res.DrawableIds;
import app.res.ResourceIds2;
import ui.plateinput.CloseButtonHandler;

/**
 * Toolbar binding. loading picks the navigation icon and its description, visible shows or hides
 * appBar, title fills subtitleView, and header handles the close click. Dirty bits: 1 loading, 2
 * visible, 4 header, 8 title, 16 full rebind.
 */
public class V2ScreensTitleBinding extends ToolbarBinding4 implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final View.OnClickListener mCallback;
    private long mDirtyFlags = -1L;

    public V2ScreensTitleBinding(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }

    private V2ScreensTitleBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0, (TextView) bindings[2], (MaterialToolbar) bindings[1], (AppBarLayout) bindings[0]);
        this.subtitleView.setTag(null);
        this.toolbar.setTag(null);
        this.appBar.setTag(null);
        setRootTag(roots);
        this.mCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is in masks 17, 18 and 24, so a full rebind rewrites every view and sets the
            // navigation click listener.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setHeader(CloseButtonHandler header) {
        this.mHeader = header;
        synchronized (this) {
            // header is read only when a click happens, so bit 4 appears in no mask in
            // executeBindings.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setLoading(Boolean loading) {
        this.mLoading = loading;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(105);
        super.requestRebind();
    }

    @Override
    public void setVisible(Boolean visible) {
        this.mVisible = visible;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(186);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.mTitle = title;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(289);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        CloseButtonHandler closeButtonHandler = this.mHeader;
        // If no header is set, tapping the navigation icon does nothing.
        if (closeButtonHandler != null) {
            closeButtonHandler.close();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Drawable drawableLeft;
        String someString;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Boolean loadingJava = this.mLoading;
        Boolean visibleJava = this.mVisible;
        String titleJava = this.mTitle;
        if ((dirtyFlags & 17) != 0) {
            // safeUnbox turns a null loading into false, so a null value shows the idle icon and
            // idle description.
            boolean boolJava = safeUnbox(loadingJava);
            if ((dirtyFlags & 17) != 0) {
                if (boolJava) {
                    // These bits go only on the local copy, to record the branch. Nothing below
                    // reads them.
                    dirtyFlags |= 1280;
                } else {
                    dirtyFlags |= 640;
                }
            }
            someString = this.toolbar.getResources().getString(boolJava ? ResourceIds2.loadingDescription : ResourceIds2.idleDescription);
            Context context;
            int drawableId;
            if (boolJava) {
                context = this.toolbar.getContext();
                drawableId = DrawableIds.loadingNavigationIcon;
            } else {
                context = this.toolbar.getContext();
                drawableId = DrawableIds.defaultNavigationIcon;
            }
            // Both branches use the toolbar's own context; only the drawable id differs.
            drawableLeft = AppCompatResources.getDrawable(context, drawableId);
        } else {
            someString = null;
            drawableLeft = null;
        }
        int visibility = 0;
        if ((18 & dirtyFlags) != 0) {
            boolean visibleBoolean = safeUnbox(visibleJava);
            if ((dirtyFlags & 18) != 0) {
                if (visibleBoolean) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            if (!visibleBoolean) {
                // 8 is View.GONE, so a hidden app bar takes no space. A null visible also hides
                // it.
                visibility = 8;
            }
        }
        if ((24 & dirtyFlags) != 0) {
            // The title goes to subtitleView; the toolbar's own title is never set here.
            TextViewBindingAdapter.setText(this.subtitleView, titleJava);
        }
        if ((dirtyFlags & 17) != 0) {
            this.toolbar.setNavigationIcon(drawableLeft);
            this.toolbar.setNavigationContentDescription(someString);
        }
        if ((dirtyFlags & 16) != 0) {
            // The listener is set only on a full rebind, since it does not depend on any variable.
            this.toolbar.setNavigationOnClickListener(this.mCallback);
        }
        if ((dirtyFlags & 18) != 0) {
            this.appBar.setVisibility(visibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (26 == variableId) {
            setHeader((CloseButtonHandler) variable);
        }
        else if (105 == variableId) {
            setLoading((Boolean) variable);
        }
        else if (186 == variableId) {
            setVisible((Boolean) variable);
        }
        else if (289 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
