/*
 * Binds a layout with two root views, an ImageButton and an ImageView, so that tapping the button
 * runs the actionCallback held by the base class. It declares no variables of its own and observes
 * no fields. Its only binding work is putting one ClickHandler on the button in the first rebind
 * after invalidateAll. Clicks come back through onClick, which ignores the source id because there
 * is just one handler.
 */
package app.ui.binding;

import callback.ClickHandler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ImageButtonBinding extends PermissionImageBinding implements ClickHandler.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @Nullable
    private final android.view.View.OnClickListener mCallback;
    private  long mDirtyFlags = -1L;

    public ImageButtonBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // mapBindings over several roots fills a 2-slot array with the button at 0 and the image
        // at 1; with sIncludes and sViewsWithIds both null, only tagged views are found.
        this(bindingComponent, roots, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }
    private ImageButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] becomes the main root passed to the base class, while setRootTag(roots) tags
        // every root.
        super(bindingComponent, roots[0], 0
            , (android.widget.ImageButton) bindings[0]
            , (android.widget.ImageView) bindings[1]
            );
        this.imageButton.setTag(null);
        this.imageView.setTag(null);
        setRootTag(roots);
        mCallback = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings tests, the one that sets the button
                // listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports every id as handled.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // actionCallback != null
        boolean actionCallbackJavaLangObjectNull = false;

        // actionCallback is read when the tap happens, so a callback set after binding is used,
        // and a null one makes the tap do nothing.
        actionCallbackJavaLangObjectNull = (actionCallback) != (null);
        if (actionCallbackJavaLangObjectNull) {

            actionCallback.onAction();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.imageButton.setOnClickListener(mCallback);
        }
    }
}
