/*
 * Shows a rider's notes in a dialog: HTML in a WebView with JavaScript off, the rider's name as
 * title, an optional call button and, behind a feature flag, a list of ride badges. onCreate reads
 * the arguments from newInstance and starts an optional auto-close countdown, which every user
 * interaction restarts. With calling enabled, a view model drives the dialer and an indeterminate
 * progress dialog, and a CallRiderManager listener hides that dialog. onDismiss releases the
 * listener, handler, timer and dialog.
 */
package via.driver.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds2;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import app.ui.binding.StaticWebViewBinding;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import adapters.BadgeAdapter;

import app.cityconfig.FeatureFlags;

import com.afollestad.materialdialogs.MaterialDialog;

import via.driver.analytics.event.RiderNotesAutomaticallyClosed;
import via.driver.analytics.event.RiderNotesCloseButtonTapped;
import via.driver.general.ViaDriverApp;
import via.driver.general.AppContext;
import via.driver.model.task.VelveRen;
import via.driver.ui.TouchInterceptorConstraintLayout;
import via.driver.ui.viewholder.RiderNotesInfo;

import app.core.VelveRenViewModel;

import app.common.AnalyticsTracker;
import app.common.CallRiderManager;
import app.common.PhoneUtils;
import app.common.RideIndicationBuilder;
import app.common.RideIndicationUiData;
import app.common.StringHelper;

import app.ui.decoration.VerticalSpaceItemDecoration;

public class RiderNotesFragment extends ViaDialogFragment implements TouchInterceptorConstraintLayout.UserInteractionListener {

    /**
     * Indeterminate progress dialog shown while a call is requested; built only when calling is
     * enabled.
     */
    private MaterialDialog notesDialog;
    private Handler autoCloseHandler;
    /**
     * Single java.util.Timer whose background thread runs the auto-close task; created in onCreate
     * and cancelled in onDismiss.
     */
    private Timer closeTimer;
    /**
     * Current auto-close task, replaced on every restart of the countdown.
     */
    private TimerTask closeTask;
    private String htmlContent;
    private String riderName;
    private long rideId;
    private boolean callEnabled;
    private VelveRenViewModel.RideListener visibilityListener;
    private VelveRenViewModel viewModel;
    private StaticWebViewBinding binding2;
    private Observer<String> dialObserver = this::dialPhone;
    private Observer<Long> showDialogObserver = this::showDialog;
    private FlexboxLayoutManager flexLayoutManager;
    private VelveRen task;

    public RiderNotesFragment() {
    }

    public static RiderNotesFragment newInstance(RiderNotesInfo info) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_HTML", info.getNotes());
        bundle.putString("KEY_RIDER_NAME", info.getRiderName());
        bundle.putLong("KEY_RIDE_ID", info.getRideId());
        // Calling is enabled from the info's isCanNoShow flag.
        bundle.putBoolean("KEY_CALL_ENABLED", info.isCanNoShow());
        bundle.putSerializable("KEY_TASK", info.getTask());
        RiderNotesFragment fragment = new RiderNotesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setupViews() {
        binding2.webView.getSettings().setJavaScriptEnabled(false);
        if (!StringHelper.isBlankOrNull(htmlContent)) {
            // Encoding to Base64 and loading with the "base64" encoding keeps characters such as %
            // and # in the notes from being read as URL escapes; getBytes uses the platform
            // default charset.
            htmlContent = Base64.encodeToString(htmlContent.getBytes(), Base64.NO_PADDING);
            binding2.webView.loadData(htmlContent, "text/html", "base64");
        }
        binding2.titleText.setText(riderName);
        // The view named closeButton serves as the call button, and image serves as the close
        // control.
        setupCallButton(binding2.closeButton);
        binding2.image.setOnClickListener(this::onCloseClicked);
        binding2.touchLayout.setUserInteractionListener(this);
        if (FeatureFlags.isConcessionsListShown()) {
            // The badge list is set up only when the concessions flag is on.
            setupNotesList(binding2.toolbarBinding.recyclerView);
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean usesRoundedBackground() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave empty strings, ride id 0, calling disabled and no task.
        htmlContent = getArguments() != null ? getArguments().getString("KEY_HTML") : "";
        riderName = getArguments() != null ? getArguments().getString("KEY_RIDER_NAME") : "";
        rideId = getArguments() != null ? getArguments().getLong("KEY_RIDE_ID") : 0L;
        // callEnabled is false both without arguments and without the key.
        callEnabled = getArguments() != null && getArguments().getBoolean("KEY_CALL_ENABLED");
        task = getArguments() != null ? (VelveRen) getArguments().getSerializable("KEY_TASK") : null;
        // The timer has to exist before scheduleAutoClose, which schedules on it.
        closeTimer = new Timer();
        scheduleAutoClose();
        AnalyticsTracker.getInstance().logMessage(ResourceIds2.screenRiderNotes);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Everything created for calling and auto-close is released here: the progress dialog, the
        // CallRiderManager listener, pending hides and the countdown.
        if (notesDialog != null) {
            notesDialog.dismiss();
        }
        if (visibilityListener != null) {
            CallRiderManager.getInstance().removeListener(visibilityListener);
            visibilityListener = null;
        }
        if (autoCloseHandler != null) {
            autoCloseHandler.removeCallbacksAndMessages(null);
            autoCloseHandler = null;
        }
        if (closeTask != null) {
            closeTask.cancel();
        }
        // A cancelled Timer accepts no new tasks.
        closeTimer.cancel();
    }

    private void onCallClicked(View view) {
        requestUpdate();
    }

    private void onCloseClicked(View view) {
        onCloseTapped();
    }

    private void setupCallButton(ImageButton button) {
        // Without calling, the button is gone and no view model, dialog or listener is created.
        button.setVisibility(callEnabled ? View.VISIBLE : View.GONE);
        if (callEnabled) {
            this.viewModel = ViewModelProviders.of(this).get(VelveRenViewModel.class);
            // Observers follow the fragment lifecycle: a phone number opens the dialer, and a ride
            // id shows the progress dialog.
            this.viewModel.getPhone().observe((this), dialObserver);
            this.viewModel.getRideId2().observe((this), showDialogObserver);
            button.setOnClickListener((View v) -> onCallClicked(v));
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext()).progress(true, 100);
            builder.content(ResourceIds2.callProgressMessage);
            notesDialog = builder.build();
            // Registers only if CallRiderManager does not already know the current listener, so
            // repeated setup adds no second one.
            if (!CallRiderManager.getInstance().hasListener(visibilityListener)) {
                visibilityListener = new VelveRenViewModel.RideListener() {
                    @Override
                    public void onRequestDurationChanged(long durationMillis) {
                        // Hides the progress dialog 8 seconds after a duration change, using the
                        // handler created below.
                        autoCloseHandler.postDelayed(() -> hideDialog(), 8000);
                    }

                    @Override
                    public void onRideChanged(long rideId) {
                        // A ride change hides the progress dialog at once.
                        notesDialog.hide();
                    }

                    @Override
                    public void onEnabledChanged(boolean enabled) {
                    }

                    private void hideDialog() {
                        hideDialogIfShowing();
                    }
                };
                CallRiderManager.getInstance().addListener(visibilityListener);
                // autoCloseHandler exists only together with the listener and is removed in
                // onDismiss.
                autoCloseHandler = new Handler();
            }
        }
    }

    private void setupNotesList(RecyclerView recyclerView) {
        // A non-null layout manager marks the list as already set up, so a second call does
        // nothing.
        if (recyclerView == null || flexLayoutManager != null) return;

        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));
        BadgeAdapter badgeAdapter = new BadgeAdapter();
        flexLayoutManager = new FlexboxLayoutManager(AppContext.getApp());

        flexLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(flexLayoutManager);
        recyclerView.setAdapter(badgeAdapter);
        List<RideIndicationUiData> riderBadgeData = new RideIndicationBuilder().getIndications(task);
        badgeAdapter.setItems(riderBadgeData);
        // The binding is enabled only when the task yields at least one badge.
        binding2.setEnabled(!riderBadgeData.isEmpty());
    }

    @Override
    protected ViewDataBinding createBinding(LayoutInflater inflater) {
        // Kept in binding2 so setupViews can reach the concrete views; the base class receives the
        // same object.
        binding2 = StaticWebViewBinding.inflate(inflater);
        return binding2;
    }

    private void dialPhone(String phone) {
        // The Dial action opens the dialer with the number instead of placing the call.
        PhoneUtils.startDialer(this.getActivity(), phone, PhoneUtils.CallAction.Dial);
    }

    /**
     * The ride id is ignored; any emitted value just shows the progress dialog.
     */
    private void showDialog(Long rideId) {
        notesDialog.show();
    }

    private void hideDialogIfShowing() {
        Dialog dialog = notesDialog;
        if (dialog != null && dialog.isShowing()) {
            // Guarded so that a dialog that was never built or is already hidden is left alone.
            notesDialog.hide();
        }
    }

    @Override
    public void onUserInteraction() {
        // Any touch in the layout restarts the countdown.
        scheduleAutoClose();
    }

    private void onAutoClosed() {
        AnalyticsTracker.getInstance().dispatchEvent(new RiderNotesAutomaticallyClosed());
        // Runs on the timer thread when the countdown ends; dismissAllowingStateLoss lets the
        // dismissal proceed even after state has been saved.
        this.dismissAllowingStateLoss();
    }

    private void onCloseTapped() {
        AnalyticsTracker.getInstance().dispatchEvent(new RiderNotesCloseButtonTapped());
        // Logs the tap separately from automatic closing, then dismisses.
        this.dismissAllowingStateLoss();
    }

    private void requestUpdate() {
        // This fragment reacts to the view model only through the phone and ride-id LiveData
        // observed in setupCallButton.
        viewModel.handleVelveRen(task, false);
    }

    // Restarts the countdown after which the notes close by themselves
    private void scheduleAutoClose() {
        // With the flag off no countdown runs, and interactions change nothing.
        if (!FeatureFlags.isAutoCloseRiderNotes()) {
            return;
        }
        if (closeTask != null) {
            // The old task is cancelled first, so only the newest countdown can close the notes.
            closeTask.cancel();
        }
        closeTask = new TimerTask() {
            @Override
            public void run() {
                onAutoClosed();
            }
        };
        int delayInSeconds = ViaDriverApp.getConfigStore().getConfig().features.riderNotes.delayToCloseRiderNotesInSeconds;
        // Example: a configured 10 seconds schedules the close 10000 ms later.
        closeTimer.schedule(closeTask, TimeUnit.SECONDS.toMillis(delayInSeconds));
    }

}
