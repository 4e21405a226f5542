package via.driver.ui.activity.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

import app.intents.ServiceLauncher;
import app.map.overlay.VanQueueMapController;
import app.ride.countdown.AutoWazeCountdown;
import app.ride.map.RideDetailsViewModel;
import app.res.LayoutRes;
import app.ride.map.PlayServicesChecker;
import app.storage.KeyboardUtils;
import app.ui.binding.MainScreenBinding;

import callback.DialogCallback;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.driver.ShiftStatus;
import via.driver.model.queue.PlaceInQueue;
import via.driver.model.queue.VanQueue;
import via.driver.model.task.PickUpTask;
import via.driver.model.task.VelveRen;
import via.driver.network.BaseError;
import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;
import via.driver.network.lines.BaseLinesRequestBody;
import via.driver.network.response.offer.FetchOfferResponse;
import via.driver.ui.fragment.FlexOfferFragment;
import via.driver.ui.fragment.map.MapFragment;

import timber.log.Timber;

import velveren.StopPointPresenter;
import velveren.TaskManager;

/**
 * The v1 map screen. It hosts the map fragment and, on top of it, the flex offer screen, and hands
 * its work to the controllers beside it: MapDialogController shows its dialogs, the event handler
 * receives the app's bus events, CallRiderController runs rider calls and HeartbeatServiceConnector
 * keeps the heartbeat service bound while the screen is started. Fields the controllers read are
 * package-private.
 */
public class MapActivity extends BaseMapActivity<MainScreenBinding> {

    static final String EXTRA_DEEP_LINK_HOST = "MapActivity.EXTRA_DEEP_LINK_HOST";
    static final String EXTRA_SHIFT_START_FAILED = "MapActivity.EXTRA_SHIFT_START_FAILED";
    private static final String FLEX_OFFER_FRAGMENT_TAG = "FLEX_OFFER_FRAGMENT_TAG";

    TaskManager taskManager;
    HeartbeatServiceConnector serviceManager;
    PlayServicesChecker playServicesChecker;
    MapDialogController dialogController;
    CallRiderController callRiderPresenter;
    StopPointPresenter firstStopCard;

    private MapActivityEventHandler eventHandler;
    private HashMap<String, DialogCallback> dialogMap = new HashMap<>();

    /**
     * The deep link, if any, travels as the intent's data with its host as an extra; the flag tells
     * the screen that starting the shift failed before it opened.
     */
    public static Intent newIntent(Context context, String deepLinkHost, Uri deepLinkUri, boolean isShiftStartFailed) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra(EXTRA_DEEP_LINK_HOST, deepLinkHost);
        intent.putExtra(EXTRA_SHIFT_START_FAILED, isShiftStartFailed);
        if (deepLinkUri != null) {
            intent.setData(deepLinkUri);
        }
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.main_screen;
    }

    @Override
    protected int getContainerId() {
        return android.R.id.content;
    }

    /**
     * The dialog controller is built before the event handler, which requires it.
     */
    @Override
    protected void createManagers() {
        super.createManagers();
        playServicesChecker = new PlayServicesChecker(this);
        serviceManager = new HeartbeatServiceConnector(this);
        dialogController = new MapDialogController(this);
        eventHandler = new MapActivityEventHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceManager.createConnection(() -> { });
        // The stop card and its task manager are built once the layout is bound.
        AutoWazeCountdown countdown = new AutoWazeCountdown();
        countdown.bind(binding.notificationPanel.retryButton);
        callRiderPresenter = new CallRiderController(this, countdown);
        firstStopCard = new StopPointPresenter(binding.bottomList, serviceManager,
                ViewModelProviders.of(this).get(RideDetailsViewModel.class), dialogController, callRiderPresenter);
        taskManager = firstStopCard.getTaskManager();
    }

    @Override
    protected void onStart() {
        super.onStart();
        serviceManager.bindHeartbeatService();
        AppContext.getAppAdapter().register(eventHandler);
    }

    @Override
    protected void onStop() {
        AppContext.getAppAdapter().unregister(eventHandler);
        serviceManager.unbindHeartbeatService();
        super.onStop();
    }

    public MainScreenBinding getBinding() {
        return binding;
    }

    public HashMap<String, DialogCallback> getDialogMap() {
        return dialogMap;
    }

    public MapFragment getMapFragment() {
        return (MapFragment) getSupportFragmentManager().findFragmentById(getContainerId());
    }

    public FlexOfferFragment getFlexOfferFragment() {
        return (FlexOfferFragment) getSupportFragmentManager().findFragmentByTag(FLEX_OFFER_FRAGMENT_TAG);
    }

    /**
     * Opens the offer screen over the map; the back stack entry lets a newer offer pop it.
     */
    public void showNewOffer(FetchOfferResponse offer, double currentTime, double serverTime) {
        Fragment fragment = FlexOfferFragment.newInstance(offer, currentTime, serverTime);
        getSupportFragmentManager().beginTransaction()
                .add(getContainerId(), fragment, FLEX_OFFER_FRAGMENT_TAG)
                .addToBackStack(FLEX_OFFER_FRAGMENT_TAG)
                .commit();
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this);
    }

    public void endShift() {
        ViaDriverApp.getCityCache().endShift();
    }

    public void endBreak() {
        ViaDriverApp.getCityCache().endBreak();
    }

    /**
     * Asks the server for a break; a non-immediate one starts once the current ride is done.
     */
    public void startBreak(boolean isImmediate) {
        ViaDriverApp.getCityCache().startBreak(isImmediate);
    }

    /**
     * The shift was ended for the driver (break over its maximum time): the screen leaves the
     * shift.
     */
    public void setUnavailableMode() {
        ViaDriverApp.getCityCache().setShiftStatus(ShiftStatus.OFF);
    }

    /**
     * Ends the driver's fixed line on the server; a failure is shown on the screen.
     */
    public void endLine() {
        ViaDriverApp.getNetworkManager().lines().endLineRequest(new BaseLinesRequestBody(), new ViaCallback<ViaBaseResponse>() {
            @Override
            public void onSuccess(ViaBaseResponse response) {
                Timber.d("Line ended");
            }

            @Override
            public void onError(BaseError error) {
                dialogController.showSnackbar(error.getMessage());
            }
        });
    }

    /**
     * Cancels the offer of the ride whose card was opened last, through the map's task presenter.
     */
    public void cancelRide() {
        Long rideId = taskManager.getCurrentRideId();
        VelveRen task = rideId != null ? taskManager.getVelveRenById(rideId) : null;
        if (task instanceof PickUpTask) {
            getMapFragment().createMapTaskListener().onPickUpTasks(Collections.singletonList((PickUpTask) task));
        }
    }

    /**
     * Shows or removes the floating button drawn over other apps, which brings the driver back
     * here.
     */
    public void updateOverlay(boolean enabled) {
        if (enabled) {
            ServiceLauncher.startFloatingButton();
        } else {
            ServiceLauncher.stopFloatingButton();
        }
    }

    /**
     * Called once the heartbeat service is connected; tracking follows the route state.
     */
    public void onHeartbeatBound() {
        serviceManager.resumeIfActive();
    }

    /**
     * Stops the heartbeat service that kept the session alive while the app was in the
     * background.
     */
    public void closeBackgroundSession() {
        serviceManager.stopServiceTasks();
        ServiceLauncher.stopHeartbeat(getApplicationContext());
    }

    /**
     * The driver's place in the van queue shows in the screen's title; leaving the queue (null)
     * clears it.
     */
    public void setPlaceInQueue(PlaceInQueue placeInQueue) {
        binding.titleText.setText(placeInQueue != null ? placeInQueue.getPlaceInQueueStatusDescription() : null);
    }

    /**
     * The accepted offer no longer waits in the notification popup.
     */
    public void stopRemoteSearch() {
        ViaDriverApp.getLocationTracker().cancelPopup();
    }

    /**
     * The accepted ride comes with the next route, which is asked for at once.
     */
    public void onAcceptSuccess() {
        if (serviceManager.getBinder() != null) {
            serviceManager.getBinder().resumeTracking();
        }
    }

    public void clearTasks() {
        firstStopCard.clearStopPoints();
    }

    public void refreshStopPoints() {
        firstStopCard.refreshState();
    }

    /**
     * An offline task update changed the route; the card collapses when it removed the current
     * stop.
     */
    public void updateOfflineFlag(boolean stopRemoved) {
        firstStopCard.collapseCardIfNeeded(stopRemoved);
        firstStopCard.refreshState();
    }

    /**
     * Hands the queues to the map's queue controller, which the map fragment shares with this
     * screen.
     */
    public void updateVanQueue(Collection<VanQueue> vanQueues) {
        ViewModelProviders.of(this).get(VanQueueMapController.class).updateQueues(new ArrayList<>(vanQueues));
    }
}
