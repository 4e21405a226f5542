/*
 * Binds a RentalOperation to a car rental row and forwards clicks on the left icon to an
 * ActionButtonClickListener. Each setter stores its variable, raises a dirty bit and requests a
 * rebind: 0x1 for the route listener, 0x2 for the view model and 0x4 for a full invalidation.
 * executeBindings takes and clears the bits under the lock and writes only the affected views. The
 * route listener is never bound to a view; onClick reads it when a click arrives.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import app.rental.ActionButtonClickListener;
import callback.ClickHandler;
import via.driver.v2.carrental.RentalOperation;

public class CarRentalItemBinding extends CarRentalBinding14 implements ClickHandler.Listener {

    public CarRentalItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings locates the layout's five views by their binding tags, since there are no
        // includes and no id map; the private constructor below unpacks them by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x4 before any
     * binding runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final ConstraintLayout contentLayout;
    /**
     * Built with this binding as the ClickHandler.Listener and callback id 1; it is attached to
     * leftIcon only on a full rebind.
     */
    private final View.OnClickListener mCallback2;

    private CarRentalItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (ImageView) bindings[2]
                , (TextView) bindings[3]

        );
        this.leftIcon.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone is enough, because executeBindings treats it as covering the view model
            // (mask 0x6) and reattaches the click listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setRouteInfo(@Nullable ActionButtonClickListener RouteInfo) {
        this.mRouteInfo = RouteInfo;
        synchronized (this) {
            // No mask in executeBindings tests 0x1, so a new route listener changes no view;
            // onClick picks it up directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable RentalOperation ViewModel) {
        this.mCarRentalViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        RentalOperation viewModel = mCarRentalViewModel;
        // The 0x6 mask is nonzero when the view model changed or everything was invalidated; a
        // null view model then yields zero for all three values, so setViewModel(null) passes 0 to
        // each adapter.
        long viewModelFlags = dirtyFlags & 0x6L;
        int viewModelContentRes;
        int viewModelBgColor;
        int viewModelIconRes;

        if (viewModelFlags != 0L && viewModel != null) {
            viewModelContentRes = viewModel.getContentRes();
            viewModelBgColor = viewModel.getBgColor();
            viewModelIconRes = viewModel.getIconRes();
        } else {
            viewModelContentRes = 0;
            viewModelIconRes = 0;
            viewModelBgColor = 0;
        }

        if ((dirtyFlags & 0x4L) != 0L) {
            this.leftIcon.setOnClickListener(mCallback2);
        }
        if (viewModelFlags != 0L) {
            BindingAdapters.setBgColor(this.contentLayout, viewModelBgColor);
            BindingAdapters.setImageRes(this.iconView, viewModelIconRes);
            BindingAdapters.setTextRes(this.titleView, viewModelContentRes);
        }
    }

    @Override
    public final void onClick(int callbackId, View callbackArg_0) {
        // callbackId is ignored, so every click routed here goes to the current route listener; a
        // click before setRouteInfo, or after it is set to null, does nothing.
        ActionButtonClickListener routeInfo = mRouteInfo;
        boolean routeInfoJavaLangObjectNull = false;

        routeInfoJavaLangObjectNull = (routeInfo) != (null);
        if (routeInfoJavaLangObjectNull) {

            routeInfo.invokeClick();
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false and leaves both variables unchanged.
        if (26 == variableId) {
            setRouteInfo((ActionButtonClickListener) variable);
        }
        else if (37 == variableId) {
            setViewModel((RentalOperation) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
