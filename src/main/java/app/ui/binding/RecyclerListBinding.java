package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.e_2;
import androidx.databinding.n_2;
import androidx.lifecycle.y_2;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ClickHandler;
import app.zenvatra.SwitchServiceViewModel;
import app.res.ResourceIds;

public class RecyclerListBinding extends ListPanelBinding implements ClickHandler.Listener {

    @Nullable
    private static final n_2.i_2 includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ResourceIds.list_divider, 3);
        viewIdMap.put(ResourceIds.recycler_view, 4);
    }

    private final View.OnClickListener onClickRetry;

    /**
     * 0x1 means the model's loading LiveData changed, 0x2 a new model was set, and 0x4 a full
     * rebind from D(). 0x8 and 0x10 are only set on p()'s local copy and never stored.
     */
    private long dirtyFlags;

    public RecyclerListBinding(e_2 bindingComponent, View root) {
        // Five slots: 3 and 4 come from viewIdMap, and 0 to 2 are the views cleared with
        // setTag(null) below.
        this(bindingComponent, root, n_2.G(bindingComponent, root, 5, includes, viewIdMap));
    }

    private RecyclerListBinding(e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (View) bindings[3]
                , (RecyclerView) bindings[4]
                , (ProgressBar) bindings[2]
        );

        this.dirtyFlags = -1;
        this.imageView.setTag(null);
        this.container.setTag(null);
        this.progressBar.setTag(null);
        S(root);
        onClickRetry = new ClickHandler(this, 1);
        D();
    }

    @Override
    public boolean B() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void D() {
        synchronized (this) {
            this.dirtyFlags = 0x4L;
        }
        M();
    }

    @Override
    protected boolean I(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeLoadingLiveData((y_2<Boolean>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeLoadingLiveData(y_2<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setModel(@Nullable SwitchServiceViewModel viewModel) {
        this.model = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        h(300);
        super.M();
    }

    /**
     * The click id is ignored, so every click routed here calls showServiceWarning. Nothing
     * happens while no model is set.
     */
    @Override
    public final void onClick(int n, View view) {
        SwitchServiceViewModel viewModel = model;

        if ((viewModel) != (null)) {
            viewModel.showServiceWarning();
        }
    }

    @Override
    protected void p() {
        // Flags are copied and cleared under the lock, so a change arriving during this pass sets
        // a fresh bit for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SwitchServiceViewModel viewModel = model;
        y_2<Boolean> loadingState = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelLoadingStateJavaLangBooleanJavaLangBooleanJavaLangBoolean = false;
        int viewVISIBLEGONE = 0;

        // 0x7 covers all three stored bits, so any change re-reads the loading LiveData and
        // re-applies the progress bar visibility.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                loadingState = viewModel.getLoadingState();
            }
            this.W(0, loadingState);

            androidxDatabindingViewDataBindingSafeUnboxModelLoadingStateJavaLangBooleanJavaLangBooleanJavaLangBoolean = androidx.databinding.n_2.P(loadingState != null ? loadingState.f() : null);
            if ((dirtyFlags & 0x7L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxModelLoadingStateJavaLangBooleanJavaLangBooleanJavaLangBoolean) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            viewVISIBLEGONE = androidxDatabindingViewDataBindingSafeUnboxModelLoadingStateJavaLangBooleanJavaLangBooleanJavaLangBoolean ? View.VISIBLE : View.GONE;
        }
        // The retry listener is attached only on a full rebind (0x4), which D() sets; model or
        // LiveData changes leave it alone.
        if ((dirtyFlags & 0x4L) != 0) {
            this.imageView.setOnClickListener(onClickRetry);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.progressBar.setVisibility(viewVISIBLEGONE);
        }
    }
}
