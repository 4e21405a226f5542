package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutRes;
import app.res.ResourceIds2;
import app.stoptimer.StopTimerUiData;
import via.driver.v2.switchShift.AutoSwitchShiftViewModel;

/**
 * Binds the auto switch shift screen. Its only child is an included stop timer layout, fed from
 * the view model's loading LiveData.
 */
public class AutoSwitchShiftBinding4 extends AutoSwitchShiftBinding2 {

    /**
     * Size 2: index 0 is the root and index 1 is the included stop_timer_layout.
     */
    private static final androidx.databinding.n_2.i_2 INCLUDED_LAYOUTS = new androidx.databinding.n_2.i_2(2);
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        String[] includeLayoutNames = {"stop_timer_layout"};
        int[] includeLayoutIds = {1};
        int[] includeLayoutVariables = new int[1];
        includeLayoutVariables[0] = LayoutRes.stop_timer_layout;
        INCLUDED_LAYOUTS.a(0, includeLayoutNames, includeLayoutIds, includeLayoutVariables);
        VIEWS_WITH_IDS = null;
    }

    public AutoSwitchShiftBinding4(androidx.databinding.e_2 bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.n_2.G(bindingComponent, root, 2, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }

    private AutoSwitchShiftBinding4(androidx.databinding.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , null
                , (ConstraintLayout) bindings[0]
                , null
                , (LoadingStateBinding2) bindings[1]
        );
        this.rootLayout.setTag(null);
        Q(this.stopTimerLayout);
        S(root);
        D();
    }

    /**
     * Bit 0x1 marks a stop timer change. No mask in p() tests it, so it only makes B() report
     * pending work.
     */
    private boolean onChangeStopTimerLayout(LoadingStateBinding2 stopTimerLayout, int gen_newValue) {
        if (gen_newValue == 0) {
            synchronized (this) {

                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 marks a new LiveData value and is part of the 0xe mask in p().
     */
    private boolean onChangeViewModelLoadingLiveData(androidx.lifecycle.y_2<StopTimerUiData> viewModelLoadingLiveData, int gen_newValue) {
        if (gen_newValue == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean I(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeStopTimerLayout((LoadingStateBinding2) object, fieldId);
            case 1:
                return onChangeViewModelLoadingLiveData((androidx.lifecycle.y_2<StopTimerUiData>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean B() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (stopTimerLayout.B()) {
            return true;
        }
        return false;
    }

    @Override
    public void D() {
        synchronized (this) {
            // Bit 0x8 meets both masks in p() (0x8 and 0xe), so pending bits need not be kept.
            dirtyFlags = 0x8L;
        }
        stopTimerLayout.D();
        M();
    }

    @Override
    public void R(androidx.lifecycle.r_2 lifecycle_owner) {
        super.R(lifecycle_owner);
        this.stopTimerLayout.R(lifecycle_owner);
    }

    @Override
    public void setViewModel(AutoSwitchShiftViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        h(300);
        super.M();
    }

    @Override
    protected void p() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AutoSwitchShiftViewModel viewModel = this.viewModel;
        androidx.lifecycle.y_2<StopTimerUiData> viewModelLoadingLiveData = null;
        StopTimerUiData viewModelLoadingLiveDataGetValue = null;
        // 0xe is a LiveData change (0x2), a new view model (0x4) and a full rebind (0x8).
        if ((dirtyFlags & 0xeL) != 0) {

            if (viewModel != null) {
                viewModelLoadingLiveData = viewModel.getLoadingLiveData();
            }
            // The 1 must match case 1 in I(), which handles the loading LiveData.
            W(1, viewModelLoadingLiveData);

            if (viewModelLoadingLiveData != null) {
                // read viewModel.loadingLiveData.getValue()
                viewModelLoadingLiveDataGetValue = viewModelLoadingLiveData.f();
            }
        }
        // The loading flag and the message are fixed values, so they are set only on a full
        // rebind.
        if ((dirtyFlags & 0x8L) != 0) {

            this.stopTimerLayout.setLoading(Boolean.TRUE);
            this.stopTimerLayout.setMessage(z().getResources().getString(ResourceIds2.auto_switch_shift_message));
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Receives null when the view model or its LiveData is missing.
            this.stopTimerLayout.setUiState(viewModelLoadingLiveDataGetValue);
        }
        androidx.databinding.n_2.r(stopTimerLayout);
    }

    // dirty flag
    private long dirtyFlags = -1;
}
