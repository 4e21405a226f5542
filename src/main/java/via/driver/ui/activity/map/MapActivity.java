package via.driver.ui.activity.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import app.cityconfig.FeatureFlags;
import app.common.ViewModelFactoryKt;
import app.menu.ui.LinkType;
import app.menu.ui.MenuClickListener;
import app.menu.ui.MenuConfig;
import app.menu.ui.MenuItemType;
import app.webview.InvalidUrlException;
import kotlin.Unit;
import res.StringRes;
import via.driver.menu.v3.MenuAdapter;
import via.driver.menu.v3.MenuViewModelV1;
import via.driver.payrollIndicator.PayrollIndicatorViewModel;
import via.driver.ui.activity.InboxActivity;
import via.driver.ui.activity.PromoActivity;
import via.driver.ui.activity.WebViewActivity;
import via.driver.ui.dialog.fragment.PayrollDialogFragment;
import via.driver.ui.dialog.fragment.RideHistoryDialog;
import via.driver.ui.fragment.ReferDriverFragment;
import via.driver.v2.settings.SettingsV2Fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.intents.ServiceLauncher;
import app.map.overlay.VanQueueMapController;
import app.ride.countdown.AutoWazeCountdown;
import app.ride.map.RideDetailsViewModel;
import app.ride.map.PlayServicesChecker;
import app.core.PlateViewModel;
import app.core.TaskPresenter;
import app.intents.WebNavigator;
import app.storage.KeyboardUtils;
import app.shift.ShiftManager;
import app.shift.ShiftViewModel2;
import app.ui.binding.MainScreenBinding2;

import callback.DialogCallback;
import emergency.EmergencyButtonViewModel;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.driver.ShiftStatus;
import via.driver.model.queue.PlaceInQueue;
import via.driver.model.queue.VanQueue;
import via.driver.model.task.PickUpTask;
import via.driver.model.task.TaskStatus;
import via.driver.network.BaseError;
import via.driver.network.ConnectivityBannerViewModel;
import via.driver.network.NetworkCallState;
import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;
import via.driver.network.lines.BaseLinesRequestBody;
import via.driver.network.response.offer.FetchOfferResponse;
import via.driver.ui.fragment.FlexOfferFragment;
import via.driver.ui.fragment.map.MapFragment;
import via.driver.ui.fragment.map.TooltipBindingHost;
import via.driver.R;

import res.AnimatorRes;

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
public class MapActivity extends BaseMapActivity<MainScreenBinding2>
        implements TooltipBindingHost, TaskPresenter.TaskView, FlexOfferFragment.OfferActionListener, MapUiCallbacks,
        ShiftStatusController.ActionListener {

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
        return R.layout.driver_map;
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
        // The bound service works for the screen shown: location updates and heartbeats from the device's fixes.
        serviceManager.createConnection(() -> {
            if (serviceManager.getBinder() != null) {
                serviceManager.getBinder().clearState();
            }
        });
        // The stop card and its task manager are built once the layout is bound.
        AutoWazeCountdown countdown = new AutoWazeCountdown();
        countdown.bind(binding.notificationPanel.retryButton);
        callRiderPresenter = new CallRiderController(this, countdown);
        firstStopCard = new StopPointPresenter(binding.bottomRecyclerView, serviceManager,
                ViewModelProviders.of(this).get(RideDetailsViewModel.class), dialogController, callRiderPresenter);
        taskManager = firstStopCard.getTaskManager();
        showRouteTasks();
        binding.setBottomSheetState(ViewModelProviders.of(this).get(EmergencyButtonViewModel.class));
        if (getMapFragment() == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.map_container, MapFragment.newInstance()).commit();
        }
        setupMenu();
        setupPayroll();
        setupShiftStatus();
        // The notification panel's connectivity banner follows the monitor, as the v2 map's navigation screen's does.
        ViewModelProviders.of(this).get(ConnectivityBannerViewModel.class).getConnectivityStatusLiveData()
                .observe(this, binding::setConnectivityStatus);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The screen runs the heartbeat service while it shows (the service goes to the foreground otherwise).
        ServiceLauncher.startHeartbeatInBackground(this);
        serviceManager.bindHeartbeatService();
        AppContext.getAppAdapter().register(eventHandler);
    }

    @Override
    protected void onStop() {
        AppContext.getAppAdapter().unregister(eventHandler);
        serviceManager.unbindHeartbeatService();
        super.onStop();
    }

    @Override
    public MainScreenBinding2 getBinding() {
        return binding;
    }

    public HashMap<String, DialogCallback> getDialogMap() {
        return dialogMap;
    }

    public MapFragment getMapFragment() {
        return (MapFragment) getSupportFragmentManager().findFragmentById(R.id.map_container);
    }

    public FlexOfferFragment getFlexOfferFragment() {
        return (FlexOfferFragment) getSupportFragmentManager().findFragmentByTag(FLEX_OFFER_FRAGMENT_TAG);
    }

    /**
     * Opens the offer screen over the map with its enter and exit animations (the exit tells the screen that the
     * offer closed); the back stack entry lets a newer offer pop it.
     */
    public void showNewOffer(FetchOfferResponse offer, double currentTime, double serverTime) {
        Fragment fragment = FlexOfferFragment.newInstance(offer, currentTime, serverTime);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(AnimatorRes.offer_enter, AnimatorRes.offer_exit, AnimatorRes.offer_enter, AnimatorRes.offer_exit)
                .add(getContainerId(), fragment, FLEX_OFFER_FRAGMENT_TAG)
                .addToBackStack(FLEX_OFFER_FRAGMENT_TAG)
                .commit();
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this);
    }

    public void endShift() {
        ViaDriverApp.getShiftManager().endShift();
    }

    public void endBreak() {
        ViaDriverApp.getShiftManager().endBreak();
    }

    /**
     * Asks the server for a break; a non-immediate one starts once the current ride is done.
     */
    public void startBreak(boolean isImmediate) {
        ViaDriverApp.getShiftManager().startBreak(isImmediate);
    }

    /**
     * The shift was ended for the driver (break over its maximum time): the screen leaves the
     * shift.
     */
    public void setUnavailableMode() {
        ViaDriverApp.getShiftManager().setShiftStatus(ShiftStatus.OFF);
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
     * Cancels the rides of the pickups still ahead (those the heartbeat service offers to cancel) through the map's
     * task presenter, which asks the server to cancel each.
     */
    public void cancelRide() {
        List<PickUpTask> pickUps = getPickUpsToCancel();
        if (!pickUps.isEmpty()) {
            getMapFragment().createMapTaskListener().onPickUpTasks(pickUps);
        }
    }

    /** The pickups that the driver has not yet reached, as the heartbeat service's route holds them. */
    private List<PickUpTask> getPickUpsToCancel() {
        return serviceManager.getBinder() != null ? serviceManager.getBinder().getPickUpTasks() : Collections.emptyList();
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
     * The offer's session is over: the heartbeat service drops the route it held for it (the next heartbeat asks for
     * the route again); the service itself runs on while the screen shows.
     */
    public void closeBackgroundSession() {
        serviceManager.stopServiceTasks();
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
        ViaDriverApp.getDriverNotificationManager().cancelPopup();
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

    // The offer screen's buttons: the heartbeat service accepts or rejects the offer.

    @Override
    public void onOfferAccepted(Long rideOfferId) {
        serviceManager.pushUpdateAlt(rideOfferId);
    }

    @Override
    public void onOfferDeclined(Long rideOfferId) {
        serviceManager.pushUpdate(rideOfferId);
    }

    /**
     * The offer screen closed: a later offer may show.
     */
    @Override
    public void onOfferDismissed() {
        binding.setOfferShown(false);
    }

    // The map's task presenter reports what the server made of the driver's task updates: the route that follows
    // them is asked for at once, and an error is shown.

    @Override
    public void onLoggedOut() {
        WebNavigator.openAuth(this);
        finish();
    }

    @Override
    public void onWaitTaskUpdated(long waitTaskId) {
        firstStopCard.clearTaskPending(waitTaskId);
        onAcceptSuccess();
    }

    @Override
    public void onWaitTaskError(BaseError error, long waitTaskId) {
        firstStopCard.clearTaskPending(waitTaskId);
        getErrorResolver().processError(error);
    }

    @Override
    public void onDropOffError(BaseError error) {
        getErrorResolver().processError(error);
    }

    @Override
    public void onDropOffUpdated(long riderId, TaskStatus status) {
        onAcceptSuccess();
    }

    @Override
    public void onPickUpError(BaseError error) {
        getErrorResolver().processError(error);
    }

    @Override
    public void onCancelOffersComplete() {
        onAcceptSuccess();
    }

    @Override
    public void onCancelOffersError(String message) {
        dialogController.showSnackbar(message);
    }

    @Override
    public void onPickUpUpdated(long stopId, TaskStatus status) {
        onAcceptSuccess();
    }

    // A rider call's state (CallRiderManager): the stop card shows it.

    @Override
    public void onRideChanged(long rideId) {
        refreshStopPoints();
    }

    @Override
    public void onEnabledChanged(boolean isEnabled) {
        refreshStopPoints();
    }

    @Override
    public void onRequestDurationChanged(long requestDuration) {
        refreshStopPoints();
    }

    // The route's tasks (v1): the stop card shows the stops of each route the heartbeat service fetches, the dialogs
    // that the card and its tasks open answer through the dialog registry, and the server's answer to the driver's
    // arrival ("I'm here") lets the card act on the stop's tasks, or takes the arrival back.

    private void showRouteTasks() {
        dialogController.createDialogRegistry(firstStopCard);
        RideDetailsViewModel rideDetails = ViewModelProviders.of(this).get(RideDetailsViewModel.class);
        ViaDriverApp.getNavigationManager().getRouteLiveData().observe(this, route -> {
            firstStopCard.setStopPoints(route.getStops());
            rideDetails.onRouteUpdated(route);
            // The map's card shows while the route has stops.
            binding.setSearchVisible(!route.getStops().isEmpty());
        });
        rideDetails.getNetworkState().observe(this, state -> {
            if (state.getState() == NetworkCallState.State.SUCCESS) {
                firstStopCard.onArrived();
            } else if (state.getState() == NetworkCallState.State.FAILURE) {
                firstStopCard.clearPendingArrival();
                getErrorResolver().processError(state.getNetworkError());
            }
        });
    }

    // The side menu (MenuViewModelV1 in the drawer's layout_menu_v3): the map controls' menu icon opens it, and the
    // item picked runs once the drawer has closed; the closed menu then takes item taps again.

    private MenuViewModelV1 menuViewModel;
    private MenuItemType pendingMenuItem;

    private void setupMenu() {
        menuViewModel = new ViewModelProvider(this, ViewModelFactoryKt.viewModelFactory(
                () -> new MenuViewModelV1(getApplication(), new MenuConfig()))).get(MenuViewModelV1.class);
        binding.setMenuItem(menuViewModel);
        MenuAdapter adapter = new MenuAdapter(new MenuClickListener(
                type -> {
                    menuViewModel.onMenuItemClicked(type);
                    return Unit.INSTANCE;
                },
                link -> {
                    menuViewModel.onSubItemClicked(link);
                    return Unit.INSTANCE;
                }));
        binding.statusBar.menuRecycler.setAdapter(adapter);
        menuViewModel.getMenuListLiveData().observe(this, adapter::submitList);
        menuViewModel.setPlate(AppContext.getConfigAdapter().getPlateNumber());
        menuViewModel.updateShiftStatus(ViaDriverApp.getShiftManager().isShiftActive() ? ShiftStatus.ON : ShiftStatus.OFF);
        DrawerLayout drawer = binding.drawerLayout;
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                MenuItemType item = pendingMenuItem;
                pendingMenuItem = null;
                if (item != null) {
                    onMenuItemSelected(item);
                }
                menuViewModel.onMenuClosed();
            }
        });
        menuViewModel.getTracker().observe(this, ignored -> {
            // The menu offers to cancel the ride while a pickup is still ahead.
            menuViewModel.setCancelRideAvailable(!getPickUpsToCancel().isEmpty());
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                menuViewModel.showMenu();
            } else {
                menuViewModel.onMenuOpened();
            }
        });
        menuViewModel.getMenuVisibility().observe(this, visible -> {
            if (visible) {
                drawer.openDrawer(GravityCompat.START);
            } else {
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        menuViewModel.getMenuItemSelectEvents().observe(this, item -> {
            pendingMenuItem = item;
            menuViewModel.hideMenu();
        });
        menuViewModel.getSubItemSelectEvents().observe(this, link -> {
            menuViewModel.hideMenu();
            if (link == LinkType.CHANGE_PLATE) {
                dialogController.showChangePlateDialog();
            }
        });
        // A plate set on the server (the plate change dialog's view model of this screen): the menu's header takes it
        // (its plate shows in a city without lines).
        PlateViewModel plates = ViewModelProviders.of(this, ViewModelFactoryKt.viewModelFactory(
                () -> new PlateViewModel(getClass().getSimpleName()))).get(PlateViewModel.class);
        plates.getPlateResult().observe(this, result -> {
            if (result != null && result.isSuccessful()) {
                plates.clearPlateResult();
                menuViewModel.onPlateChanged(AppContext.getConfigAdapter().getPlateNumber());
            }
        });
    }

    /**
     * Back closes the open side menu first, as the v2 map's does; an offer shown stays until the driver answers it or
     * it closes by itself (the heartbeat names it only once); otherwise Back goes back as the screen does.
     */
    @Override
    public void onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            menuViewModel.hideMenu();
        } else if (getFlexOfferFragment() == null) {
            super.onBackPressed();
        }
    }

    /**
     * The v1 menu's own items: ride history, earnings (the payroll status), the in-app inbox, referring a driver and
     * referring a rider (the promotion); starting the shift; ending the break or the shift, and cancelling the ride, once
     * the driver confirms; the settings screen, which this screen shows without a navigation graph; the driver's account page and
     * the add-a-ride page; and signing out, once the driver confirms.
     */
    private void onMenuItemSelected(MenuItemType item) {
        switch (item) {
            case SETTINGS:
                showFragment(SettingsV2Fragment.newInstance(false), true);
                break;
            case HISTORY:
                getDialogManager().show(RideHistoryDialog.newInstance(), RideHistoryDialog.class.getName());
                break;
            case EARNINGS:
                showPayrollDialog(PayrollIndicatorViewModel.OpenTrigger.INDICATOR_TAP);
                break;
            case APP_INBOX:
                startActivity(new Intent(this, InboxActivity.class));
                break;
            case DRD:
                showFragment(ReferDriverFragment.newInstance(false, item.name()), true);
                break;
            case DRR:
                startActivity(new Intent(this, PromoActivity.class));
                break;
            case END_BREAK:
                dialogController.showEndBreakDialog(AppContext.getConfigAdapter().getEndBreakMessage());
                break;
            case END_SHIFT:
                if (ViaDriverApp.getShiftManager().isShiftActive()) {
                    dialogController.showEndShiftDialog();
                } else {
                    // Off shift the item ("Start shift") starts one; a refusal is shown.
                    ViewModelProviders.of(this).get(ShiftViewModel2.class).startVehicleShift(null, ShiftViewModel2.ShiftStartMode.GO)
                            .observe(this, result -> {
                                if (result.getError() != null) {
                                    getErrorResolver().processError(result.getError());
                                }
                            });
                }
                break;
            case CANCEL_RIDE:
                dialogController.showCancelOfferDialog();
                break;
            case ACCOUNT:
            case ADD_A_RIDE:
                openWebPage(item);
                break;
            case LOGOUT:
                menuViewModel.onLogoutRequested();
                dialogController.showLogoutDialog();
                break;
            default:
                break;
        }
    }

    /** The account page or the add-a-ride page; a link that is no web address opens nothing. */
    private void openWebPage(MenuItemType item) {
        try {
            if (item == MenuItemType.ADD_A_RIDE) {
                WebNavigator.openAddRide(this);
            } else {
                startActivity(WebNavigator.buildWebIntent(this, ViaDriverApp.getConfigStore().getConfig().features.driverAccount.driverAccountUrl,
                        null, ViaDriverApp.getConfigStore().getConfig().features.webPages.accountPage, WebViewActivity.WebViewCategory.ACCOUNT));
            }
        } catch (InvalidUrlException e) {
            Timber.e(e, "menu web page");
        }
    }

    // The status bar (the footer panel, run by ShiftStatusController) follows the shift, the break and the route, and
    // its status icon asks for a break; the menu's shift and break items follow the shift and the break too.

    private ShiftStatusController shiftStatus;

    private void setupShiftStatus() {
        ShiftManager shift = ViaDriverApp.getShiftManager();
        shiftStatus = new ShiftStatusController(this, binding.footerPanel, binding.footerPanel.iconView, binding.footerPanel.iconView, null);
        shiftStatus.bindClickListeners();
        shift.getShiftStatusLive().observe(this, status -> {
            menuViewModel.updateShiftStatus(status);
            // On shift the map's card shows (the shift selection is hidden) and the status bar's Help; off shift "Off shift".
            binding.setMenuVisible(shift.isShiftActive());
            binding.setOnDuty(shift.isShiftActive());
            shiftStatus.refreshAll();
        });
        shift.getBreakDataLive().observe(this, breakData -> {
            shiftStatus.setOnBreak(shift.isBreakOn());
            shiftStatus.onBreakData(breakData);
            shiftStatus.refreshAll();
            menuViewModel.updateBreak(shift.isBreakOn(), false);
        });
        ViaDriverApp.getNavigationManager().getRouteLiveData().observe(this, route -> shiftStatus.refreshAll());
    }

    /** The status icon: the server says whether the break starts now or after the rides, and the driver confirms. */
    @Override
    public void openBreak() {
        ViaDriverApp.getShiftManager().queryBreak().observe(this, dialogController::showBreakPopUp);
    }

    /** The old status bar's icon: the v1 map has no queue screen; the driver's place in the queue shows in the title. */
    @Override
    public void openQueue() {
    }

    /** The status bar's help button opens the support page, as the menu's support item does. */
    @Override
    public void openHelp() {
        try {
            startActivity(WebNavigator.buildWebIntent(this, ViaDriverApp.getConfigStore().getConfig().features.supportMenuItem.getLink(),
                    null, ViaDriverApp.getConfigStore().getConfig().features.webPages.other, WebViewActivity.WebViewCategory.SUPPORT));
        } catch (InvalidUrlException e) {
            Timber.e(e, "support page");
        }
    }

    // The payroll indicator (features.payrollIndicator): the poller's results update its state, which the map's
    // payroll card and the payroll dialog show; the dialog opens by itself when the view model says so, or from the
    // card and the menu's earnings.

    private PayrollIndicatorViewModel payrollIndicator;

    private void setupPayroll() {
        if (!FeatureFlags.isPayrollIndicatorEnabled()) {
            return;
        }
        payrollIndicator = ViewModelProviders.of(this).get(PayrollIndicatorViewModel.class);
        binding.bottomPanel.setPayrollIndicator(payrollIndicator.getState());
        binding.bottomPanel.setMapViewModel(this);
        payrollIndicator.getPayrollPoller().getPayrollData().observe(this, payrollIndicator::onPayrollUpdated);
        payrollIndicator.getSheetCommands().observe(this, command -> {
            if (command == PayrollIndicatorViewModel.SheetCommand.OPEN) {
                showPayrollDialog(PayrollIndicatorViewModel.OpenTrigger.AUTO_DISPLAY);
            } else if (getPayrollDialog() != null) {
                getPayrollDialog().dismissWithoutReport();
                payrollIndicator.onCloseClick(PayrollIndicatorViewModel.CloseReason.AUTO_CLOSE);
            }
        });
        payrollIndicator.getInfoUrl().observe(this, url -> {
            try {
                WebNavigator.openPayrollEarnings(this, url);
            } catch (InvalidUrlException e) {
                Timber.e(e, "payroll earnings page");
            }
        });
        payrollIndicator.startPolling();
    }

    private PayrollDialogFragment getPayrollDialog() {
        return (PayrollDialogFragment) getSupportFragmentManager().findFragmentByTag(PayrollDialogFragment.class.getName());
    }

    private void showPayrollDialog(PayrollIndicatorViewModel.OpenTrigger trigger) {
        if (payrollIndicator == null || getPayrollDialog() != null) {
            return;
        }
        PayrollDialogFragment dialog = PayrollDialogFragment.newInstance();
        Bundle arguments = new Bundle();
        arguments.putString(getString(StringRes.h3), new Gson().toJson(trigger));
        dialog.setArguments(arguments);
        dialog.show(getSupportFragmentManager(), PayrollDialogFragment.class.getName());
        payrollIndicator.onOpenClick();
    }

    /** A tap on the payroll dialog beside its card closes it. */
    @Override
    public void onShiftChanged() {
        if (getPayrollDialog() != null) {
            getPayrollDialog().dismiss();
        }
    }

    /** The payroll dialog's header was tapped: the earnings page opens. */
    @Override
    public void onQueueUpdated() {
        payrollIndicator.onEarningsInfoClick();
    }

    /** The map's payroll card was tapped: the payroll dialog opens. */
    @Override
    public void onBreakUpdated() {
        showPayrollDialog(PayrollIndicatorViewModel.OpenTrigger.INDICATOR_TAP);
    }

    /** The payroll dialog's card was tapped: it stays open for another while. */
    @Override
    public void onRideUpdated() {
        payrollIndicator.restartAutoClose();
    }
}
