package via.driver.general;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.google.gson.JsonObject;

import app.intents.WebNavigator;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import example.Start;
import json.GsonProvider;
import server.DriverApiStandIn;
import via.driver.dayplan.DayPlanFragmentV1;
import via.driver.dayplan.DayPlanViewModelV1;
import via.driver.dayplan.ShiftViewModelV1;
import via.driver.menu.v3.MenuViewModelV2;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.network.cityconfig.BaseCityConfigRequestBody;
import via.driver.network.cityconfig.CityConfigService;
import via.driver.network.response.config.CityConfigResponse;
import via.driver.ui.activity.DebugSettingsActivity;
import via.driver.ui.activity.ScanActivity;
import via.driver.ui.activity.WebViewActivity;
import via.driver.ui.activity.map.PreMapV1Fragment;
import via.driver.ui.fragment.auth.LaunchSignInFragment;
import via.driver.ui.viewmodel.MapSupportViewModel;
import via.driver.v2.analytics.data.InShiftDataViewModel;
import via.driver.v2.autoLogout.AutoLogoutViewModel;
import via.driver.v2.bottombar.BottomBarViewModel;
import via.driver.v2.calraTia.ScanningIndicationFragment;
import via.driver.v2.calraTia.ScanningIndicationViewModel;
import via.driver.v2.camera.CameraFragment;
import via.driver.v2.camera.CameraViewModel;
import via.driver.v2.carrental.ActiveRentalFragment;
import via.driver.v2.carrental.CarRentalViewModel;
import via.driver.v2.carrental.DriverAttestationFragment;
import via.driver.v2.carrental.EndRentalChecklistBottomSheet;
import via.driver.v2.carrental.EndRentalConfirmationBottomSheet;
import via.driver.v2.carrental.RentalErrorFragment;
import via.driver.v2.carrental.RentalLoadingFragment;
import via.driver.v2.carrental.RentalManagementFragment;
import via.driver.v2.carrental.RentalTermsAndConditionsWebScreenBottomSheet;
import via.driver.v2.carrental.SkippedRentalFragment;
import via.driver.v2.carrental.VehicleInspectionFragment;
import via.driver.v2.datatracking.DataTrackingFragment;
import via.driver.v2.datatracking.DataTrackingViewModel;
import via.driver.v2.dayplan.DayPlanFixedLineBottomSheetFragment;
import via.driver.v2.dayplan.DayPlanFragment;
import via.driver.v2.dayplan.DayPlanSingleShiftBottomSheetFragment;
import via.driver.v2.dayplan.DayPlanUpcomingRunFragment;
import via.driver.v2.dayplan.DayPlanViewModel;
import via.driver.v2.driveraccount.DriverAccountOverviewFragment;
import via.driver.v2.forceupdate.InAppUpdateFragment;
import via.driver.v2.forceupdate.InAppUpdateInstallBottomSheetDialog;
import via.driver.v2.forceupdate.InAppUpdateViewModel;
import via.driver.v2.heartbeat.HeartbeatViewModel;
import via.driver.v2.itxpt.avms.AvmsServiceViewModel;
import via.driver.v2.itxpt.inventory.InventoryServiceViewModel;
import via.driver.v2.lanvalin.DiscardReportFragment;
import via.driver.v2.lanvalin.ThankYouDialog;
import via.driver.v2.lanvalin.UserFeedbackFragment;
import via.driver.v2.lanvalin.UserFeedbackViewModel;
import via.driver.v2.legacyrental.LegacyCarRentalViewModel;
import via.driver.v2.legacyrental.RentalWebViewFragment;
import via.driver.v2.location.LocationViewModel;
import via.driver.v2.map.MapActivityV2;
import via.driver.v2.map.MapV2Fragment;
import via.driver.v2.map.PreMapFragment;
import via.driver.v2.markers.StopsMarkersViewModel;
import via.driver.v2.menu.MapSupportViewModelV2;
import via.driver.v2.navigation.ExternalNavigationViewModel;
import via.driver.v2.navigation.NavigationViewModel;
import via.driver.v2.plan.PlanViewModel;
import via.driver.v2.polyline.PolylineViewModel;
import via.driver.v2.service.DriverAppService;
import via.driver.v2.settings.SettingsV2Fragment;
import via.driver.v2.settings.SettingsV2ViewModel;
import via.driver.v2.settings.SwitchServiceSelectionV2Fragment;
import via.driver.v2.shift.ShiftViewModel;
import via.driver.v2.snapper.SnapperViewModel;
import via.driver.v2.stops.CurrentStopPointViewModel;
import via.driver.v2.stops.DetailsStopPointViewModel;
import via.driver.v2.stops.StopPointDetailsBottomSheetFragment;
import via.driver.v2.stops.StudentsScanningViewModel;
import via.driver.v2.stops.UpcomingStopsFragment;
import via.driver.v2.stops.UpcomingStopsViewModel;
import via.driver.v2.stops.earlyleavereason.EarlyLeaveStationReasonFragment;
import via.driver.v2.stops.earlyleavereason.EarlyLeaveStationReasonViewModel;
import via.driver.v2.stops.payment.PaymentConfirmationFragment;
import via.driver.v2.support.SupportMenuV2BottomSheetFragment;
import via.driver.v2.switchShift.AutoSwitchShiftViewModel;
import via.driver.v2.tasks.EditRideFragment;
import via.driver.v2.tasks.NoShowReasonFragment;
import via.driver.v2.tasks.TaskInfoFragment;
import via.driver.v2.tasks.WaitForPaymentFragment;
import via.driver.v2.tasks.WaitForPaymentViewModel;
import via.driver.v2.tasks.WalkOnWebViewFragment;
import via.driver.v2.tripDetails.TripDetailsFragment;
import via.driver.v2.tripDetails.TripDetailsSearchBottomSheetFragment;
import via.driver.v2.tripDetails.TripDetailsViewModel;
import via.driver.v2.vehicle.RiderCountFragment;
import via.driver.v2.vehicle.RiderCountViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own component (DaggerAppComponent, built by ViaDriverApp) injects the Application and
 * every activity, fragment, service and view model that the code marks for injection. The program
 * is started first (example.Start), so the city config that the injected classes read is loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class InjectionTest {

    /**
     * Set only by start(), so it stays null in the test that checks the application alone.
     */
    private DriverApiStandIn server;

    @After
    public void stopServer() throws Exception {
        // componentInjectsTheApplication never calls start(), so there may be no server to stop.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void componentInjectsTheApplication() {
        // The cast holds only if Robolectric built the application as ViaDriverApp. A non-null bug
        // reporter is taken as the sign that the application's own members were injected.
        ViaDriverApp app = (ViaDriverApp) RuntimeEnvironment.getApplication();
        assertNotNull(app.getBugReporter());
    }

    @Test
    public void componentInjectsTheActivities() throws Exception {
        // The activity shown after launch is the context from which the support web view is
        // opened.
        Activity shown = start();
        Application app = RuntimeEnvironment.getApplication();
        // Each activity as the program starts it; its Hilt base casts the activity component to
        // its injector as the activity is created.
        WebNavigator.openWebView(shown, server.getLiveUrl() + "/", WebViewActivity.WebViewCategory.SUPPORT);
        // The web view intent is taken from what openWebView actually started, not built here, so
        // it carries whatever extras WebNavigator gives it. The launch intent comes from the
        // package manager, as the launcher would use.
        List<Intent> intents = Arrays.asList(
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()),
                new Intent(app, DebugSettingsActivity.class),
                new Intent(app, MapActivityV2.class),
                shadowOf(shown).getNextStartedActivity(),
                ScanActivity.createIntent(app, "5a7d1e2f"));
        for (Intent intent : intents) {
            // Each intent names its activity's class, so the activity is built from the same
            // intent the program would send.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // create() runs onCreate, where the Hilt base injects. The cast expects every listed
            // activity to be a FragmentActivity.
            FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(type, intent).create().get();
            // A HiltViewModelFactory as the default factory shows that the Hilt base replaced the
            // platform's own factory for this activity.
            assertTrue(type.getSimpleName(), activity.getDefaultViewModelProviderFactory() instanceof HiltViewModelFactory);
        }
    }

    @Test
    public void componentInjectsTheFragments() throws Exception {
        start();
        // One MapActivityV2, created with an empty intent, hosts every fragment. A Hilt fragment
        // must be attached to a Hilt activity.
        FragmentActivity host = Robolectric.buildActivity(MapActivityV2.class, new Intent()).create().get();
        List<Class<? extends Fragment>> fragments = Arrays.asList(LaunchSignInFragment.class,
                PreMapV1Fragment.class, DayPlanFragmentV1.class, ScanningIndicationFragment.class,
                CameraFragment.class, ActiveRentalFragment.class, DriverAttestationFragment.class,
                EndRentalChecklistBottomSheet.class, EndRentalConfirmationBottomSheet.class,
                RentalErrorFragment.class, RentalLoadingFragment.class, RentalManagementFragment.class,
                RentalTermsAndConditionsWebScreenBottomSheet.class, SkippedRentalFragment.class,
                VehicleInspectionFragment.class, DataTrackingFragment.class, DayPlanFragment.class,
                DayPlanFixedLineBottomSheetFragment.class, DayPlanSingleShiftBottomSheetFragment.class,
                DayPlanUpcomingRunFragment.class, DriverAccountOverviewFragment.class,
                InAppUpdateFragment.class, InAppUpdateInstallBottomSheetDialog.class,
                DiscardReportFragment.class, ThankYouDialog.class, UserFeedbackFragment.class,
                RentalWebViewFragment.class, MapV2Fragment.class, PreMapFragment.class,
                SettingsV2Fragment.class, SwitchServiceSelectionV2Fragment.class,
                StopPointDetailsBottomSheetFragment.class, UpcomingStopsFragment.class,
                EarlyLeaveStationReasonFragment.class, PaymentConfirmationFragment.class,
                SupportMenuV2BottomSheetFragment.class, EditRideFragment.class, NoShowReasonFragment.class,
                TaskInfoFragment.class, WaitForPaymentFragment.class, WalkOnWebViewFragment.class,
                TripDetailsFragment.class, TripDetailsSearchBottomSheetFragment.class, RiderCountFragment.class);
        for (Class<? extends Fragment> type : fragments) {
            // The host's fragment factory creates the fragment; attaching it runs its injection.
            Fragment fragment = host.getSupportFragmentManager().getFragmentFactory()
                    .instantiate(host.getClassLoader(), type.getName());
            // The fragment is added without a container under its class name as tag. The CREATED
            // cap runs onCreate without building its view, and commitNow applies the transaction
            // before the next line.
            host.getSupportFragmentManager().beginTransaction().add(fragment, type.getName())
                    .setMaxLifecycle(fragment, Lifecycle.State.CREATED).commitNow();
            // isAdded confirms the transaction went through for this fragment before its factory
            // is checked.
            assertTrue(type.getSimpleName(), fragment.isAdded());
            // The fragment's own factory comes from its fragment component and builds the
            // component's view models.
            assertTrue(type.getSimpleName(), fragment.getDefaultViewModelProviderFactory() instanceof HiltViewModelFactory);
            // Building PlanViewModel from the fragment's provider proves that the factory can make
            // a view model in the fragment's scope, not only that it has the right type.
            assertNotNull(type.getSimpleName(), new ViewModelProvider(fragment).get(PlanViewModel.class));
        }
    }

    @Test
    public void componentInjectsTheServices() throws Exception {
        start();
        // create() runs the service's onCreate, where its injection runs; the two fields are
        // members it receives that way.
        DriverAppService service = Robolectric.buildService(DriverAppService.class).create().get();
        assertNotNull(service.planAndRouteRepository);
        assertNotNull(service.locationRepository);
    }

    @Test
    public void componentInjectsTheViewModels() throws Exception {
        start();
        FragmentActivity host = Robolectric.buildActivity(MapActivityV2.class, new Intent()).create().get();
        // The provider is scoped to the host activity, so each view model is built once for that
        // host.
        ViewModelProvider provider = new ViewModelProvider(host);
        List<Class<? extends ViewModel>> viewModels = Arrays.asList(AutoLogoutViewModel.class,
                AutoSwitchShiftViewModel.class, AvmsServiceViewModel.class, BottomBarViewModel.class,
                CameraViewModel.class, CarRentalViewModel.class, CurrentStopPointViewModel.class,
                DataTrackingViewModel.class, DayPlanViewModelV1.class, DayPlanViewModel.class,
                DetailsStopPointViewModel.class, EarlyLeaveStationReasonViewModel.class,
                ExternalNavigationViewModel.class, HeartbeatViewModel.class, InAppUpdateViewModel.class,
                InShiftDataViewModel.class, InventoryServiceViewModel.class, LegacyCarRentalViewModel.class,
                LocationViewModel.class, MapSupportViewModelV2.class, MapSupportViewModel.class,
                MenuViewModelV2.class, NavigationViewModel.class, PlanViewModel.class, PolylineViewModel.class,
                RiderCountViewModel.class, ScanningIndicationViewModel.class, SettingsV2ViewModel.class,
                ShiftViewModelV1.class, ShiftViewModel.class, SnapperViewModel.class,
                StopsMarkersViewModel.class, StudentsScanningViewModel.class, TripDetailsViewModel.class,
                UpcomingStopsViewModel.class, UserFeedbackViewModel.class, WaitForPaymentViewModel.class);
        for (Class<? extends ViewModel> type : viewModels) {
            // Kotlin checks each injected constructor argument for null as the view model is built.
            ViewModel viewModel = provider.get(type);
            assertEquals(type, viewModel.getClass());
        }
        // The rental repository gets its Bluetooth monitor by member injection.
        assertNotNull(provider.get(CarRentalViewModel.class).getRepository().bluetoothManager);
    }

    /**
     * Starts the program with its driver API stand-in (example.Start) and loads the stand-in
     * city's config into the program's config store. The config comes through the program's own
     * city config client at the stand-in's URL: the app's process-wide network clients may still
     * hold the URL of a server of an earlier test in this JVM.
     */
    private Activity start() throws Exception {
        server = new DriverApiStandIn(Start.USER, Start.PASSWORD);
        Activity shown = Start.launch(server);
        // Holds the JsonObject on success or the BaseError on failure; it stays null while the
        // request is pending.
        AtomicReference<Object> answer = new AtomicReference<>();
        new CityConfigService(server.getCityConfigUrl()).getCityConfig(
                new BaseCityConfigRequestBody(DriverApiStandIn.CITY_ID), new ViaCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject config) {
                        answer.set(config);
                    }

                    @Override
                    public void onError(BaseError error) {
                        answer.set(error);
                    }
                });
        // Each round idles the main looper by 50 ms, which runs any callback posted to it, then
        // sleeps 20 ms of real time for work on other threads. That is at most 200 rounds, about 4
        // s of sleep, before giving up.
        for (int i = 0; i < 200 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // The message includes the answer, so a BaseError or a null from a timeout shows in the
        // failure.
        assertTrue("city config: " + answer.get(), answer.get() instanceof JsonObject);
        ViaDriverApp.getConfigStore().getCityConfig()
                .init(GsonProvider.getGson().fromJson((JsonObject) answer.get(), CityConfigResponse.class));
        return shown;
    }
}
