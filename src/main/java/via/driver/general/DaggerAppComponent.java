/*
 * Builds and links the objects of the driver app as a tree of components. At the root is one
 * application component. Below it sit a retained component per activity, a component per view
 * model, and activity, fragment and service components. Each child keeps references to its parents
 * and calls their providers, so a child can use anything a parent built, while no parent holds a
 * child. Shared objects sit behind DoubleCheck-wrapped providers, which build on the first get()
 * and return that same instance afterwards; view models and small mappers are built anew on each
 * request. Construction starts at builder(), and every builder here refuses to build until its
 * required value has been set.
 */
package via.driver.general;

import android.app.Activity;
import android.app.Service;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import autologout.AutoLogoutConfigFactory;
import autologout.AutoLogoutModule;
import autologout.AutoLogoutViewModelKeyProvider;
import app.obvevel.AvmsServiceViewModelProvider;
import app.bluetooth.BluetoothStateMonitor;
import app.bottombar.BottomBarViewModelKey;
import driver.camera.CameraViewModelNameProvider;
import app.core.MapSupportViewModelProvider;
import datatracking.DataTrackingModule;
import datatracking.DataTrackingViewModelFactory;
import datatracking.DataTrackingViewModelKeyProvider;
import dayplan.DayPlanKeyProvider;
import dayplan.ShiftRepositoryV1;
import dayplan.ShiftViewModelV1KeyProvider;
import dayplanning.DayPlanConfigFactory;
import app.dayplan2.DayPlanConfigProvider;
import dayplanning.DayPlanViewModelKeyProvider;
import dismissal.DismissalKeyProvider;
import app.earlyleave.EarlyLeaveViewModelProvider;
import heartbeat.HeartbeatConfigFactory;
import heartbeat.HeartbeatModule;
import heartbeat.HeartbeatRepository;
import heartbeat.HeartbeatViewModelKeyProvider;
import app.inventory.keys.InventoryViewModelKeyProvider;
import legacyrental.LegacyCarRentalViewModelKeyProvider;
import location.LocationHistoryStore;
import location.LocationKeyProvider;
import mapsupport.MapSupportViewModelV2KeyProvider;
import markers.StopsMarkersViewModelKeyProvider;
import menu.MenuConfigFactory;
import menu.MenuModule;
import menu.MenuViewModelKeyProvider;
import navigation.NavigationKeyProvider;
import navigation.NavigationViewModelKeyProvider;
import app.navigation.ui.OffRouteRepository;
import payment.validator.PaymentValidator;
import plan.PlanModule;
import plan.PlanViewModelKeyProvider;
import polyline.PolylineModule;
import polyline.PolylineViewModelKeyProvider;
import rental.CarRentalRepositoryFactory;
import rental.CarRentalRepositoryInjector;
import app.rental.InspectionUrlsMapper;
import rental.RentalKeyProvider;
import app.rental.RentalUiStateBuilder;
import rental.RentalViewModelModule;
import mapper.AvailableShiftsDataMapper;
import mapper.RentalDataMapper;
import ridercount.RiderCountViewModelKeyProvider;
import scanning.ScanningIndicationViewModelKeyProvider;
import settings.SettingsV2ViewModelKeyProvider;
import app.shift.ui.ShiftFeaturesFactory;
import app.shift.ui.ShiftViewModelProvider;
import shift.ShiftViewModelKeyProvider;
import snapper.SnapperConfigFactory;
import snapper.SnapperModule;
import snapper.SnapperViewModelKeyProvider;
import switchshift.AutoSwitchShiftConfigFactory;
import switchshift.AutoSwitchShiftModule;
import switchshift.AutoSwitchShiftViewModelKeyProvider;
import tripdetails.TripDetailsConfigFactory;
import tripdetails.TripDetailsModule;
import tripdetails.TripDetailsViewModelKeyProvider;
import ui.plateinput.SettingsV2Config;
import app.update.InAppUpdateViewModelNameProvider;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import javax.inject.Provider;
import via.driver.dayplan.DayPlanFragmentV1;
import via.driver.dayplan.DayPlanViewModelV1;
import via.driver.dayplan.ShiftViewModelV1;
import via.driver.menu.v3.MenuViewModelV2;
import via.driver.network.viaanalytics.ViaAnalyticsRepository;
import via.driver.network.viaanalytics.ViaAnalyticsService;
import via.driver.ui.activity.DebugSettingsActivity;
import via.driver.ui.activity.BaseAppActivity;
import via.driver.ui.activity.LaunchActivity;
import via.driver.ui.activity.map.MapActivity;
import via.driver.ui.activity.map.PreMapV1Fragment;
import via.driver.ui.fragment.auth.LaunchSignInFragment;
import via.driver.ui.viewmodel.MapSupportViewModel;
import via.driver.v2.analytics.data.InShiftDataViewModel;
import via.driver.v2.analytics.data.InShiftDataViewModel_HiltModules_KeyModule_ProvideFactory;
import via.driver.v2.autoLogout.AutoLogoutViewModel;
import via.driver.v2.bottombar.BottomBarViewModel;
import via.driver.v2.lanvalin.LanvaLinConfigProvider;
import via.driver.v2.lanvalin.LanvaLinModule;
import via.driver.v2.lanvalin.LanvaLinProvider;
import via.driver.v2.lanvalin.LanvaLinRepository;
import via.driver.v2.lanvalin.DiscardReportFragment;
import via.driver.v2.lanvalin.PreSignedUrlMapper;
import via.driver.v2.lanvalin.SentryBugReporter;
import via.driver.v2.lanvalin.ThankYouDialog;
import via.driver.v2.lanvalin.UserFeedbackFragment;
import via.driver.v2.lanvalin.UserFeedbackViewModel;
import via.driver.v2.lanvalin.UserFeedbackViewModelKeyProvider;
import via.driver.v2.camera.CameraFragment;
import via.driver.v2.camera.CameraViewModel;
import via.driver.v2.carrental.ActiveRentalFragment;
import via.driver.v2.carrental.CarRentalRepository;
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
import via.driver.v2.datatracking.DataTrackingRepository;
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
import via.driver.v2.legacyrental.LegacyCarRentalViewModel;
import via.driver.v2.legacyrental.RentalWebViewFragment;
import via.driver.v2.location.LocationViewModel;
import via.driver.v2.map.MapActivityV2;
import via.driver.v2.map.MapActivityV2Bridge;
import via.driver.v2.map.MapV2Fragment;
import via.driver.v2.map.PreMapFragment;
import via.driver.v2.markers.StopsMarkersViewModel;
import via.driver.v2.menu.MapSupportViewModelV2;
import via.driver.v2.navigation.ExternalNavigationViewModel;
import via.driver.v2.navigation.NavigationViewModel;
import via.driver.v2.network.account.AccountService;
import via.driver.v2.network.feng.FengService;
import via.driver.v2.network.navigation.NavigationService;
import via.driver.v2.network.plan.PlanService;
import via.driver.v2.network.presignedurls.PreSignedUrlService;
import via.driver.v2.network.rental.CarRentalService;
import via.driver.v2.network.rental.UploadPhotoService;
import via.driver.v2.plan.PlanAndRouteRepository;
import via.driver.v2.plan.PlanViewModel;
import via.driver.v2.polyline.PolylineViewModel;
import via.driver.v2.calraTia.ScanningIndicationFragment;
import via.driver.v2.calraTia.ScanningIndicationViewModel;
import via.driver.v2.service.DriverAppService;
import via.driver.v2.service.DriverAppServiceAccessor;
import via.driver.v2.settings.SettingsV2Fragment;
import via.driver.v2.settings.SettingsV2ViewModel;
import via.driver.v2.settings.SwitchServiceSelectionV2Fragment;
import via.driver.v2.shift.ShiftRepository;
import via.driver.v2.shift.ShiftViewModel;
import via.driver.v2.snapper.SnapperViewModel;
import via.driver.v2.stops.CurrentStopPointViewModel;
import via.driver.v2.stops.CurrentStopPointViewModelKey;
import via.driver.v2.stops.DetailsStopPointViewModel;
import via.driver.v2.stops.DetailsStopPointViewModelKey;
import via.driver.v2.stops.StopPointDetailsBottomSheetFragment;
import via.driver.v2.stops.StopPointUiDataFactory;
import via.driver.v2.stops.StudentsScanningViewModel;
import via.driver.v2.stops.StudentsScanningViewModelKey;
import via.driver.v2.stops.CurrentStopPointViewModelFactory;
import via.driver.v2.stops.UpcomingStopsFragment;
import via.driver.v2.stops.UpcomingStopsViewModel;
import via.driver.v2.stops.UpcomingStopsViewModelKey;
import via.driver.v2.stops.earlyleavereason.EarlyLeaveStationReasonFragment;
import via.driver.v2.stops.earlyleavereason.EarlyLeaveStationReasonViewModel;
import via.driver.v2.stops.payment.PaymentConfirmationFragment;
import via.driver.v2.support.SupportMenuBaseBottomSheetFragment;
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

/**
 * Entry point to the graph. The class holds no static state. Each builder() call starts an
 * independent Builder, and each build() creates a separate application component with its own
 * singletons, so two builds give two unrelated PlanAndRouteRepository instances.
 */
public final class DaggerAppComponent {
    /**
     * Returns a new Builder each time. The private Builder constructor leaves this as the only way
     * to obtain one.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the modules for the application component. Only applicationContextModule can be set
     * from outside; the UrlModule has no setter and is supplied by build().
     */
    public static final class Builder {
        /**
         * The value passes through Preconditions.checkNotNull before it is stored. build() hands it to the singleton
         * component, so this setter has to run before build().
         */
        public Builder applicationContextModule(ApplicationContextModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Calling build() twice on one Builder yields two independent components that hold the
         * same module objects.
         */
        public SingletonAppComponent build() {
            // checkBuilderRequirement throws IllegalStateException naming ApplicationContextModule
            // when the setter was never called, so a missing module fails here rather than at the
            // first view-model request.
            Preconditions.checkBuilderRequirement(this.appModule, ApplicationContextModule.class);
            // The default is made only while the field is still null, so a second build() on the
            // same Builder reuses the UrlModule created by the first.
            if (this.extraModule == null) {
                this.extraModule = new UrlModule();
            }
            // The component keeps both module references for its whole life. Every URL lookup in
            // the child scopes goes back to this one UrlModule.
            return new SingletonComponentImpl(this.appModule, this.extraModule);
        }

        private Builder() {
        }

        private ApplicationContextModule appModule;
        private UrlModule extraModule;
    }

    /**
     * Application-wide scope. Its five DoubleCheck-wrapped providers each build their object at
     * most once per component, and every retained, view-model, activity and service component
     * created below it reads those same instances.
     */
    private static final class SingletonComponentImpl extends SingletonAppComponent {
        /**
         * Self reference handed to every SwitchingProvider so that a branch can read sibling
         * providers, as id 2 does with locationSourceProvider.
         */
        private final SingletonComponentImpl singletonComponentImpl = this;
        /**
         * Read by child scopes: view models take the Application from appModule, while the
         * retained and view-model components take their service URLs from extraModule.
         */
        private final ApplicationContextModule appModule;
        private final UrlModule extraModule;
        private Provider<SentryBugReporter> feedbackHelperProvider;
        private Provider<LanvaLinProvider> feedbackRepositoryProvider;
        /**
         * Holds the single PaymentValidator. MapActivityV2 member injection and
         * WaitForPaymentViewModel both read it, so they receive the same object.
         */
        private Provider<PaymentValidator> sessionManagerProvider;
        /**
         * Single LocationHistoryStore. It feeds the PlanAndRouteRepository built by id 2 and is
         * also handed directly to several view models and to DriverAppService, always as the same
         * object.
         */
        private Provider<LocationHistoryStore> locationSourceProvider;
        /**
         * Single PlanAndRouteRepository. Most view models and DriverAppService read it, so they
         * all work on one object for the life of this component.
         */
        private Provider<PlanAndRouteRepository> planRepositoryProvider;
        /**
         * Single BluetoothStateMonitor. It reaches every CarRentalRepository through
         * injectCarRentalRepository and also goes straight into CarRentalViewModel.
         */
        private Provider<BluetoothStateMonitor> dataStoreProvider;

        /**
         * Stores both modules and then creates the providers. No provider is called during
         * construction, so nothing is built until the first get().
         */
        private SingletonComponentImpl(final ApplicationContextModule appModule, final UrlModule extraModule) {
            this.appModule = appModule;
            this.extraModule = extraModule;
            initialize(appModule, extraModule);
        }

        /**
         * The order of the assignments below does not affect the result, because each
         * SwitchingProvider reads its sibling fields only inside get(), and that runs after the
         * constructor has finished. For example, planRepositoryProvider (id 2) is assigned after
         * locationSourceProvider (id 3), but reads it only when first asked for a plan repository.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final ApplicationContextModule appModule, final UrlModule extraModule) {
            // feedbackHelperProvider holds the bare id 0 provider, and feedbackRepositoryProvider
            // holds the result of DoubleCheck.provider applied to it. Id 0 builds a SentryBugReporter while
            // this field is typed LanvaLinProvider. The cast in get() is unchecked, so a type
            // mismatch would show up only as a ClassCastException where
            // feedbackRepositoryProvider.get() is called.
            feedbackRepositoryProvider = DoubleCheck.provider((Provider) (feedbackHelperProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, 0)));
            // Id 1 calls providePaymentValidator on ServiceModule.INSTANCE, and DoubleCheck keeps
            // the first result it returns.
            sessionManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(
                    this.singletonComponentImpl, 1));
            // Id 3 has no dependencies, so it can be built at any time.
            locationSourceProvider = DoubleCheck.provider(new SwitchingProvider<>(
                    this.singletonComponentImpl, 3));
            // Id 2 depends on id 3. The first get() here builds the PlanAndRouteRepository and,
            // inside it, pulls the LocationHistoryStore through locationSourceProvider, creating
            // that store too if nobody has asked for it yet.
            planRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(
                    this.singletonComponentImpl, 2));
            // Id 4 builds a BluetoothStateMonitor with its no-argument constructor on first use.
            dataStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(
                    this.singletonComponentImpl, 4));
        }

        /**
         * Called for the Application object. It only performs member injection and returns
         * nothing.
         */
        @Override
        public void injectApp(ViaDriverApp viaDriverApp) {
            injectViaDriverApp(viaDriverApp);
        }

        /**
         * Member injection: BugReporterBinder sets the LanvaLinProvider on a ViaDriverApp that
         * already exists. The instance is returned, but injectApp does not use the return value.
         */
        private ViaDriverApp injectViaDriverApp(ViaDriverApp instance) {
            // The first call here creates the object held by feedbackRepositoryProvider. Case 35
            // of the view-model switch later reads the same provider, so the application and every
            // UserFeedbackViewModel share that one object.
            BugReporterBinder.bindBugReporter(instance, feedbackRepositoryProvider.get());
            return instance;
        }

        /**
         * Nothing contributes a value for this flag, so the returned set is always empty.
         */
        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return Collections.emptySet();
        }

        /**
         * Returns a new builder on each call. Every retained component built from it is a separate
         * child that shares this component's singletons.
         */
        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedComponentBuilder(singletonComponentImpl);
        }

        /**
         * Follows the same pattern for services: a new builder on each call, each linked back to
         * this component.
         */
        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            return new ServiceComponentBuilderImpl(singletonComponentImpl);
        }

        // Creates the binding selected by id.
        private static final class SwitchingProvider<T> implements Provider<T> {
            /**
             * Each instance is bound to one id for life, and the id alone selects the branch in
             * get().
             */
            SwitchingProvider(final SingletonComponentImpl singletonComponentImpl, final int id) {
                this.singletonComponentImpl = singletonComponentImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // The ids here must match those passed in initialize. get() caches nothing itself;
                // caching comes only from the DoubleCheck wrapper placed around each provider.
                switch (id) {
                    case 0:
                        return (T) new SentryBugReporter();
                    case 1:
                        // Goes through the module's INSTANCE, so the PaymentValidator comes from
                        // ServiceModule and not from a constructor here.
                        return (T) ServiceModule.INSTANCE.providePaymentValidator();
                    case 2:
                        // Reads the LocationHistoryStore through the cached provider rather than
                        // building a new one, so the plan repository and every other reader of id
                        // 3 hold the same store.
                        return (T) PlanProvider.providePlan(
                                singletonComponentImpl.locationSourceProvider.get());
                    case 3:
                        // A static provider method with no arguments; any state the store needs
                        // comes from inside that method.
                        return (T) LocationHistoryStoreProvider.provideLocationHistoryStore();
                    case 4:
                        return (T) new BluetoothStateMonitor();
                    default:
                        // Reached only if a SwitchingProvider is created with an id that has no
                        // case above; the AssertionError carries that id.
                        throw new AssertionError(id);
                }
            }

            private final SingletonComponentImpl singletonComponentImpl;

            private final int id;
        }
    }

    /**
     * Per-activity retained scope, built through ActivityRetainedComponentBuilder. All fourteen of
     * its providers are DoubleCheck-wrapped, so repositories and network services are single
     * within one retained component but separate between two of them.
     */
    private static final class ActivityRetainedComponentImpl extends AbstractBaseComponent {
        private final SingletonComponentImpl singletonComponentImpl;

        /**
         * Self reference passed to each SwitchingProvider so that branches can reach sibling
         * providers and getAvailableShiftsDataMapper.
         */
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

        /**
         * Backs getActivityRetainedLifecycle. Because the provider is cached, every call on this
         * component returns the same lifecycle object.
         */
        private Provider<ActivityRetainedLifecycle> retainedLifecycleProvider;
        private Provider<CarRentalService> carRentalServiceProvider;
        private Provider<CarRentalRepository> rentalRepositoryProvider;
        private Provider<FengService> fengServiceProvider;
        private Provider<ShiftRepository> shiftRepositoryProvider;
        private Provider<AccountService> accountServiceProvider;
        private Provider<DataTrackingRepository> dataTrackingRepositoryProvider;
        private Provider<ViaAnalyticsService> analyticsServiceProvider;
        private Provider<ViaAnalyticsRepository> analyticsRepositoryProvider;
        private Provider<PlanService> planServiceProvider;
        private Provider<HeartbeatRepository> heartbeatRepositoryProvider;
        private Provider<ShiftRepositoryV1> shiftSwitchRepositoryProvider;
        private Provider<NavigationService> navigationServiceProvider;
        private Provider<OffRouteRepository> navigationRepositoryProvider;

        /**
         * Keeps the parent reference before initialize runs. Singleton bindings such as the
         * BluetoothStateMonitor and the UrlModule are reached through it.
         */
        private ActivityRetainedComponentImpl(
                final SingletonComponentImpl singletonComponentImpl) {
            this.singletonComponentImpl = singletonComponentImpl;
            initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            // Each field gets a SwitchingProvider whose id selects the branch in get(). The ids do
            // not follow field order (carRentalServiceProvider is 2, rentalRepositoryProvider is
            // 1), so a new binding needs an unused id here and a matching case below.
            retainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, 0));
            carRentalServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, 2));
            // Id 1 depends on id 2 and on the singleton BluetoothStateMonitor, so the first get()
            // here also builds the CarRentalService.
            rentalRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, 1));
            fengServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, 4));
            // Id 3 pulls ids 4 and 2, so the first ShiftRepository request can create the
            // FengService and the CarRentalService as well.
            shiftRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, 3));
            accountServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, 6));
            // The same repository-over-service layout repeats: id 5 over 6, 7 over 8, 9 over 10,
            // and later 12 over 13. The first get() on a repository builds its service, and both
            // then stay cached.
            dataTrackingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, 5));
            analyticsServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, 8));
            analyticsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, 7));
            planServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, 10));
            heartbeatRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, 9));
            // Id 11 reuses ids 4 and 2, the same service instances that id 3 uses.
            shiftSwitchRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, 11));
            navigationServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, 13));
            navigationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, 12));
        }

        /**
         * Each call yields a new ActivityComponentBuilder tied to this retained component, so
         * every activity component built from it shares the repositories above.
         */
        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilder(singletonComponentImpl,
                    activityRetainedComponentImpl);
        }

        /**
         * Hilt reads the retained lifecycle from here. It is produced by id 0 and cached.
         */
        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return retainedLifecycleProvider.get();
        }

        // Creates the binding selected by id.
        private static final class SwitchingProvider<T> implements Provider<T> {
            /**
             * Holds the parent and this component together so that a branch can reach singleton
             * bindings and retained siblings alike.
             */
            SwitchingProvider(
                    final SingletonComponentImpl singletonComponentImpl,
                    final ActivityRetainedComponentImpl activityRetainedComponentImpl,
                    final int id) {
                this.singletonComponentImpl = singletonComponentImpl;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Only initialize creates these providers, and every one of them is wrapped in
                // DoubleCheck, so each branch runs at most once per retained component.
                switch (id) {
                    case 0:
                        // The lifecycle object comes from Hilt's retained lifecycle module
                        // factory.
                        return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
                    case 1:
                        // Works in two steps. The factory builds the repository from the cached
                        // CarRentalService and three new helper objects, and
                        // injectCarRentalRepository then sets the BluetoothStateMonitor on it.
                        // Both steps finish before the result is returned and cached, so no caller
                        // sees a repository without its monitor.
                        return (T) activityRetainedComponentImpl.injectCarRentalRepository(
                                CarRentalRepositoryFactory.create(activityRetainedComponentImpl.carRentalServiceProvider.get(),
                                        new InspectionUrlsMapper(), new UploadPhotoService(),
                                        new RentalDataMapper()));
                    case 2:
                        // The CarRentalService is built from the URL that SecondaryUrlProvider
                        // reads from the singleton's UrlModule. Ids 3 and 11 use this same
                        // service.
                        return (T) CarRentalServiceProvider.provideCarRentalService(
                                SecondaryUrlProvider.provideSecondaryUrl(singletonComponentImpl.extraModule));
                    case 3:
                        // Cases 3 and 11 take the same four kinds of argument and share the feng
                        // and car-rental service providers. Each call creates its own
                        // AvailableShiftsDataMapper and RentalDataMapper, so the two
                        // repositories never share those objects.
                        return (T) new ShiftRepository(
                                activityRetainedComponentImpl.fengServiceProvider.get(),
                                activityRetainedComponentImpl.carRentalServiceProvider.get(),
                                activityRetainedComponentImpl.getAvailableShiftsDataMapper(),
                                new RentalDataMapper());
                    case 4:
                        // Ids 4, 6, 10 and 13 all take their URL from QuaternaryUrlProvider, while
                        // id 8 uses TertiaryUrlProvider and id 2 uses SecondaryUrlProvider.
                        // Changing what one URL provider returns moves every service built from
                        // it.
                        return (T) new FengService(QuaternaryUrlProvider.provideQuaternaryUrl(
                                singletonComponentImpl.extraModule));
                    case 5:
                        // Built over the cached AccountService. The resulting
                        // DataTrackingRepository is shared by DataTrackingViewModel,
                        // ShiftViewModel and ShiftViewModelV1 within this retained component.
                        return (T) new DataTrackingRepository(
                                activityRetainedComponentImpl.accountServiceProvider.get());
                    case 6:
                        // Same URL source as FengService, PlanService and NavigationService, but a
                        // separate service object cached under id 6.
                        return (T) new AccountService(QuaternaryUrlProvider.provideQuaternaryUrl(
                                singletonComponentImpl.extraModule));
                    case 7:
                        // Built over the cached analytics service from id 8. DayPlanViewModelV1
                        // receives it in case 8 of the view-model switch.
                        return (T) new ViaAnalyticsRepository(
                                activityRetainedComponentImpl.analyticsServiceProvider.get());
                    case 8:
                        // Takes the tertiary URL rather than the quaternary one used by most
                        // services here.
                        return (T) AnalyticsServiceProvider.provideAnalyticsService(
                                TertiaryUrlProvider.provideTertiaryUrl(
                                        singletonComponentImpl.extraModule));
                    case 9:
                        // The HeartbeatRepository wraps the cached PlanService, and
                        // HeartbeatViewModel receives it.
                        return (T) new HeartbeatRepository(
                                activityRetainedComponentImpl.planServiceProvider.get());
                    case 10:
                        return (T) new PlanService(QuaternaryUrlProvider.provideQuaternaryUrl(
                                singletonComponentImpl.extraModule));
                    case 11:
                        // Takes the same argument list as case 3 but builds a different repository
                        // class. ShiftViewModelV1 reads this one through
                        // shiftSwitchRepositoryProvider, while ShiftViewModel reads case 3.
                        return (T) new ShiftRepositoryV1(
                                activityRetainedComponentImpl.fengServiceProvider.get(),
                                activityRetainedComponentImpl.carRentalServiceProvider.get(),
                                activityRetainedComponentImpl.getAvailableShiftsDataMapper(),
                                new RentalDataMapper());
                    case 12:
                        // OffRouteRepository wraps the cached NavigationService. SnapperViewModel
                        // reads it through navigationRepositoryProvider.
                        return (T) new OffRouteRepository(
                                activityRetainedComponentImpl.navigationServiceProvider.get());
                    case 13:
                        return (T) new NavigationService(
                                QuaternaryUrlProvider.provideQuaternaryUrl(
                                        singletonComponentImpl.extraModule));
                    default:
                        // An id with no case fails at once, carrying the id in the error.
                        throw new AssertionError(id);
                }
            }

            private final SingletonComponentImpl singletonComponentImpl;

            private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

            private final int id;
        }

        /**
         * No provider sits in front of this method. Every call returns a new AvailableShiftsDataMapper
         * with its own defaults, so each shift repository and shift view model gets a separate
         * one.
         */
        private AvailableShiftsDataMapper getAvailableShiftsDataMapper() {
            return new AvailableShiftsDataMapper(new RentalDataMapper());
        }

        /**
         * Member injection that runs after construction: the repository receives the singleton
         * BluetoothStateMonitor through CarRentalRepositoryInjector. Because the singleton
         * provider is cached, every retained component's repository gets the same monitor that
         * CarRentalViewModel receives in case 5.
         */
        private CarRentalRepository injectCarRentalRepository(CarRentalRepository instance) {
            CarRentalRepositoryInjector.injectBluetoothStateMonitor(instance, singletonComponentImpl.dataStoreProvider.get());
            return instance;
        }
    }

    /**
     * Builds view models. The module objects are kept in fields because the config factories read
     * them only when a view model is requested. The view-model providers are stored without
     * DoubleCheck.provider, unlike those in the other scopes. Each get() on them therefore constructs a new
     * view model.
     */
    private static final class ViewModelComponentImpl extends AbstractReceiverComponent {
        /**
         * Both parents are kept so that view models can mix singleton bindings (plan repository,
         * location store, Application) with retained ones (shift and rental repositories).
         */
        private final SingletonComponentImpl singletonComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final ViewModelComponentImpl viewModelComponentImpl = this;
        /**
         * ViewModelComponentBuilder.build() creates each of these module objects new, so config
         * values produced from them belong to this view-model component alone.
         */
        private final AutoLogoutModule autoLogoutModule;
        private final AutoSwitchShiftModule autoSwitchShiftModule;
        private final RentalViewModelModule rentalModule;
        private final DataTrackingModule dataTrackingModule;
        private final DayPlanConfigProvider dayPlanModule;
        private final HeartbeatModule heartbeatModule;
        private final MenuModule menuModule;
        private final PlanModule planModule;
        private final PolylineModule polylineModule;
        private final ShiftFeaturesFactory shiftModule;
        private final SnapperModule snapperModule;
        private final TripDetailsModule tripDetailsModule;
        private final StopPointUiDataFactory stopsModule;
        private final LanvaLinConfigProvider lanvaLinModule;
        /**
         * Plain SwitchingProviders with ids 0 to 36, one for each view-model class.
         */
        private Provider<AutoLogoutViewModel> autoLogoutViewModelProvider;
        private Provider<AutoSwitchShiftViewModel> autoSwitchShiftViewModelProvider;
        private Provider<AvmsServiceViewModel> avmsServiceViewModelProvider;
        private Provider<BottomBarViewModel> bottomBarViewModelProvider;
        private Provider<CameraViewModel> cameraViewModelProvider;
        private Provider<CarRentalViewModel> carRentalViewModelProvider;
        private Provider<CurrentStopPointViewModel> currentStopPointViewModelProvider;
        private Provider<DataTrackingViewModel> dataTrackingViewModelProvider;
        private Provider<DayPlanViewModelV1> dayPlanViewModelV1Provider;
        private Provider<DayPlanViewModel> dayPlanViewModelProvider;
        private Provider<DetailsStopPointViewModel> detailsStopPointViewModelProvider;
        private Provider<EarlyLeaveStationReasonViewModel> earlyLeaveStationReasonViewModelProvider;
        private Provider<ExternalNavigationViewModel> externalNavigationViewModelProvider;
        private Provider<HeartbeatViewModel> heartbeatViewModelProvider;
        private Provider<InAppUpdateViewModel> inAppUpdateViewModelProvider;
        private Provider<InShiftDataViewModel> inShiftDataViewModelProvider;
        private Provider<InventoryServiceViewModel> inventoryServiceViewModelProvider;
        private Provider<LegacyCarRentalViewModel> legacyCarRentalViewModelProvider;
        private Provider<LocationViewModel> locationViewModelProvider;
        private Provider<MapSupportViewModelV2> mapSupportViewModelV2Provider;
        private Provider<MapSupportViewModel> mapSupportViewModelProvider;
        private Provider<MenuViewModelV2> menuViewModelV2Provider;
        private Provider<NavigationViewModel> navigationViewModelProvider;
        private Provider<PlanViewModel> planViewModelProvider;
        private Provider<PolylineViewModel> polylineViewModelProvider;
        private Provider<RiderCountViewModel> riderCountViewModelProvider;
        private Provider<ScanningIndicationViewModel> scanningIndicationViewModelProvider;
        private Provider<SettingsV2ViewModel> settingsV2ViewModelProvider;
        private Provider<ShiftViewModelV1> shiftViewModelV1Provider;
        private Provider<ShiftViewModel> shiftViewModelProvider;
        private Provider<SnapperViewModel> snapperViewModelProvider;
        private Provider<StopsMarkersViewModel> stopsMarkersViewModelProvider;
        private Provider<StudentsScanningViewModel> studentsScanningViewModelProvider;
        private Provider<TripDetailsViewModel> tripDetailsViewModelProvider;
        private Provider<UpcomingStopsViewModel> upcomingStopsViewModelProvider;
        private Provider<UserFeedbackViewModel> userFeedbackViewModelProvider;
        private Provider<WaitForPaymentViewModel> waitForPaymentViewModelProvider;

        /**
         * Stores every module before initializeViewModels runs, because the providers created
         * there read these fields when a view model is requested, not during construction.
         */
        private ViewModelComponentImpl(final SingletonComponentImpl singletonComponentImpl,
                                       final ActivityRetainedComponentImpl activityRetainedComponentImpl,
                                       final AutoLogoutModule autoLogoutModule,
                                       final AutoSwitchShiftModule autoSwitchShiftModule,
                                       final LanvaLinConfigProvider lanvaLinModule,
                                       final DayPlanConfigProvider dayPlanModule,
                                       final TripDetailsModule tripDetailsModule,
                                       final DataTrackingModule dataTrackingModule,
                                       final HeartbeatModule heartbeatModule,
                                       final MenuModule menuModule,
                                       final PlanModule planModule,
                                       final PolylineModule polylineModule,
                                       final RentalViewModelModule rentalModule,
                                       final ShiftFeaturesFactory shiftModule,
                                       final SnapperModule snapperModule,
                                       final StopPointUiDataFactory stopsModule,
                                       final SavedStateHandle savedStateHandle,
                                       final ViewModelLifecycle viewModelLifecycle) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.autoLogoutModule = autoLogoutModule;
            this.autoSwitchShiftModule = autoSwitchShiftModule;
            this.rentalModule = rentalModule;
            this.dataTrackingModule = dataTrackingModule;
            this.dayPlanModule = dayPlanModule;
            this.heartbeatModule = heartbeatModule;
            this.menuModule = menuModule;
            this.planModule = planModule;
            this.polylineModule = polylineModule;
            this.shiftModule = shiftModule;
            this.snapperModule = snapperModule;
            this.tripDetailsModule = tripDetailsModule;
            this.stopsModule = stopsModule;
            this.lanvaLinModule = lanvaLinModule;
            // Passes the handle and lifecycle along with the modules; no provider is called during
            // this step.
            initializeViewModels(autoLogoutModule, autoSwitchShiftModule, lanvaLinModule, dayPlanModule,
                    tripDetailsModule, dataTrackingModule, heartbeatModule, menuModule, planModule, polylineModule,
                    rentalModule, shiftModule, snapperModule, stopsModule, savedStateHandle, viewModelLifecycle);
        }

        /**
         * Returns a new map on each call, keyed by fully qualified class name. LazyClassKeyMap
         * matches a Class lookup against these strings, so asking for SnapperViewModel.class finds
         * the "via.driver.v2.snapper.SnapperViewModel" entry and returns snapperViewModelProvider,
         * whose get() runs case 30. Each string has to equal the class's getName(), or the lookup
         * misses even though the switch has a case for that class.
         */
        @Override
        public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
            return LazyClassKeyMap.<Provider<ViewModel>>of(MapBuilder.<String, Provider<ViewModel>>newMapBuilder(37).put("via.driver.v2.autoLogout.AutoLogoutViewModel", (Provider) autoLogoutViewModelProvider).put("via.driver.v2.switchShift.AutoSwitchShiftViewModel", (Provider) autoSwitchShiftViewModelProvider).put("via.driver.v2.itxpt.avms.AvmsServiceViewModel", (Provider) avmsServiceViewModelProvider).put("via.driver.v2.bottombar.BottomBarViewModel", (Provider) bottomBarViewModelProvider).put("via.driver.v2.camera.CameraViewModel", (Provider) cameraViewModelProvider).put("via.driver.v2.carrental.CarRentalViewModel", (Provider) carRentalViewModelProvider).put("via.driver.v2.stops.CurrentStopPointViewModel", (Provider) currentStopPointViewModelProvider).put("via.driver.v2.datatracking.DataTrackingViewModel", (Provider) dataTrackingViewModelProvider).put("via.driver.dayplan.DayPlanViewModelV1", (Provider) dayPlanViewModelV1Provider).put("via.driver.v2.dayplan.DayPlanViewModel", (Provider) dayPlanViewModelProvider).put("via.driver.v2.stops.DetailsStopPointViewModel", (Provider) detailsStopPointViewModelProvider).put("via.driver.v2.stops.earlyleavereason.EarlyLeaveStationReasonViewModel", (Provider) earlyLeaveStationReasonViewModelProvider).put("via.driver.v2.navigation.ExternalNavigationViewModel", (Provider) externalNavigationViewModelProvider).put("via.driver.v2.heartbeat.HeartbeatViewModel", (Provider) heartbeatViewModelProvider).put("via.driver.v2.forceupdate.InAppUpdateViewModel", (Provider) inAppUpdateViewModelProvider).put("via.driver.v2.analytics.data.InShiftDataViewModel", (Provider) inShiftDataViewModelProvider).put("via.driver.v2.itxpt.inventory.InventoryServiceViewModel", (Provider) inventoryServiceViewModelProvider).put("via.driver.v2.legacyrental.LegacyCarRentalViewModel", (Provider) legacyCarRentalViewModelProvider).put("via.driver.v2.location.LocationViewModel", (Provider) locationViewModelProvider).put("via.driver.v2.menu.MapSupportViewModelV2", (Provider) mapSupportViewModelV2Provider).put("via.driver.ui.viewmodel.MapSupportViewModel", (Provider) mapSupportViewModelProvider).put("via.driver.menu.v3.MenuViewModelV2", (Provider) menuViewModelV2Provider).put("via.driver.v2.navigation.NavigationViewModel", (Provider) navigationViewModelProvider).put("via.driver.v2.plan.PlanViewModel", (Provider) planViewModelProvider).put("via.driver.v2.polyline.PolylineViewModel", (Provider) polylineViewModelProvider).put("via.driver.v2.vehicle.RiderCountViewModel", (Provider) riderCountViewModelProvider).put("via.driver.v2.calraTia.ScanningIndicationViewModel", (Provider) scanningIndicationViewModelProvider).put("via.driver.v2.settings.SettingsV2ViewModel", (Provider) settingsV2ViewModelProvider).put("via.driver.dayplan.ShiftViewModelV1", (Provider) shiftViewModelV1Provider).put("via.driver.v2.shift.ShiftViewModel", (Provider) shiftViewModelProvider).put("via.driver.v2.snapper.SnapperViewModel", (Provider) snapperViewModelProvider).put("via.driver.v2.markers.StopsMarkersViewModel", (Provider) stopsMarkersViewModelProvider).put("via.driver.v2.stops.StudentsScanningViewModel", (Provider) studentsScanningViewModelProvider).put("via.driver.v2.tripDetails.TripDetailsViewModel", (Provider) tripDetailsViewModelProvider).put("via.driver.v2.stops.UpcomingStopsViewModel", (Provider) upcomingStopsViewModelProvider).put("via.driver.v2.lanvalin.UserFeedbackViewModel", (Provider) userFeedbackViewModelProvider).put("via.driver.v2.tasks.WaitForPaymentViewModel", (Provider) waitForPaymentViewModelProvider).build());
        }

        /**
         * None of the view models here is created with assisted injection.
         */
        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            return Collections.emptyMap();
        }

        /**
         * Only assigns the 37 provider fields. The ids count up from 0 to 36 in the same order in
         * which getHiltViewModelMap lists the fields, and each id must match its case in
         * SwitchingProvider.get().
         */
        @SuppressWarnings("unchecked")
        private void initializeViewModels(final AutoLogoutModule autoLogoutModule1,
                                          final AutoSwitchShiftModule autoSwitchShiftModule1,
                                          final LanvaLinConfigProvider lanvaLinModule1,
                                          final DayPlanConfigProvider dayPlanModule1,
                                          final TripDetailsModule tripDetailsModule1,
                                          final DataTrackingModule dataTrackingModule1,
                                          final HeartbeatModule heartbeatModule1,
                                          final MenuModule menuModule1,
                                          final PlanModule planModule1,
                                          final PolylineModule polylineModule1,
                                          final RentalViewModelModule rentalModule1,
                                          final ShiftFeaturesFactory shiftModule1,
                                          final SnapperModule snapperModule1,
                                          final StopPointUiDataFactory stopsModule1,
                                          final SavedStateHandle savedStateHandle,
                                          final ViewModelLifecycle viewModelLifecycle) {
            // Example: id 0 gives autoLogoutViewModelProvider, whose get() runs case 0 and returns
            // a new AutoLogoutViewModel over the shared plan repository.
            autoLogoutViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 0);
            autoSwitchShiftViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 1);
            avmsServiceViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 2);
            bottomBarViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 3);
            cameraViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 4);
            carRentalViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 5);
            currentStopPointViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 6);
            dataTrackingViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 7);
            dayPlanViewModelV1Provider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 8);
            dayPlanViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 9);
            detailsStopPointViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 10);
            earlyLeaveStationReasonViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 11);
            externalNavigationViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 12);
            heartbeatViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 13);
            inAppUpdateViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 14);
            inShiftDataViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 15);
            inventoryServiceViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 16);
            legacyCarRentalViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 17);
            locationViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 18);
            mapSupportViewModelV2Provider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 19);
            mapSupportViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 20);
            menuViewModelV2Provider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 21);
            navigationViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 22);
            planViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 23);
            polylineViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 24);
            riderCountViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 25);
            scanningIndicationViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 26);
            settingsV2ViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 27);
            shiftViewModelV1Provider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 28);
            shiftViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 29);
            snapperViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 30);
            stopsMarkersViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 31);
            studentsScanningViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 32);
            tripDetailsViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 33);
            upcomingStopsViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 34);
            userFeedbackViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 35);
            waitForPaymentViewModelProvider = new SwitchingProvider<>(
                    this.singletonComponentImpl, this.activityRetainedComponentImpl, this.viewModelComponentImpl, 36);
        }

        // Creates the view model selected by id.
        private static final class SwitchingProvider<T> implements Provider<T> {
            /**
             * Holds all three components so that each branch can take every argument from the
             * scope that owns it.
             */
            SwitchingProvider(
                    final SingletonComponentImpl singletonComponentImpl,
                    final ActivityRetainedComponentImpl activityRetainedComponentImpl,
                    final ViewModelComponentImpl viewModelComponentImpl,
                    final int id) {
                this.singletonComponentImpl = singletonComponentImpl;
                this.activityRetainedComponentImpl = activityRetainedComponentImpl;
                this.viewModelComponentImpl = viewModelComponentImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Branches read singleton and retained bindings through their cached providers, so
                // those arguments are shared. Objects created with new, or through a config
                // factory inside a branch, are new for each view model.
                switch (id) {
                    case 0:
                        // The config comes from AutoLogoutConfigFactory over this component's
                        // AutoLogoutModule, and the plan repository is the singleton one.
                        return (T) new AutoLogoutViewModel(
                                singletonComponentImpl.planRepositoryProvider.get(),
                                AutoLogoutConfigFactory.create(viewModelComponentImpl.autoLogoutModule));
                    case 1:
                        // Here the argument order is Application, plan repository, config. Other
                        // view models put the Application last, as in cases 3, 14 and 32, so check
                        // each constructor's order when editing a branch.
                        return (T) new AutoSwitchShiftViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(
                                        singletonComponentImpl.appModule),
                                singletonComponentImpl.planRepositoryProvider.get(),
                                AutoSwitchShiftConfigFactory.create(viewModelComponentImpl.autoSwitchShiftModule));
                    case 2:
                        return (T) new AvmsServiceViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule),
                                singletonComponentImpl.planRepositoryProvider.get());
                    case 3:
                        return (T) new BottomBarViewModel(
                                singletonComponentImpl.planRepositoryProvider.get(),
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule));
                    case 4:
                        return (T) new CameraViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule));
                    case 5:
                        // Mixes all three scopes. The Application, plan repository and
                        // BluetoothStateMonitor come from the singleton; the rental and shift
                        // repositories come from the retained component; the rental configuration
                        // comes from this component's module. RentalUiStateBuilder is new for each
                        // view model.
                        return (T) new CarRentalViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule),
                                activityRetainedComponentImpl.rentalRepositoryProvider.get(),
                                activityRetainedComponentImpl.shiftRepositoryProvider.get(),
                                singletonComponentImpl.planRepositoryProvider.get(),
                                viewModelComponentImpl.rentalModule.provideRentalConfiguration(),
                                singletonComponentImpl.dataStoreProvider.get(),
                                new RentalUiStateBuilder());
                    case 6:
                        return (T) new CurrentStopPointViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule),
                                singletonComponentImpl.planRepositoryProvider.get());
                    case 7:
                        // DataTrackingViewModelFactory turns this component's DataTrackingModule
                        // into the third argument, and the repository is the retained one.
                        return (T) new DataTrackingViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule),
                                activityRetainedComponentImpl.dataTrackingRepositoryProvider.get(),
                                DataTrackingViewModelFactory.create(viewModelComponentImpl.dataTrackingModule));
                    case 8:
                        // DayPlanViewModelV1 takes the shift, rental and plan repositories, a new
                        // RentalUiStateBuilder, the retained analytics repository and the day-plan
                        // config, in that order. Case 9 uses the same config factory but puts the
                        // config before the builder and takes no analytics repository.
                        return (T) new DayPlanViewModelV1(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule),
                                activityRetainedComponentImpl.shiftRepositoryProvider.get(),
                                activityRetainedComponentImpl.rentalRepositoryProvider.get(),
                                singletonComponentImpl.planRepositoryProvider.get(),
                                new RentalUiStateBuilder(),
                                activityRetainedComponentImpl.analyticsRepositoryProvider.get(),
                                DayPlanConfigFactory.create(viewModelComponentImpl.dayPlanModule));
                    case 9:
                        return (T) new DayPlanViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule),
                                activityRetainedComponentImpl.shiftRepositoryProvider.get(),
                                activityRetainedComponentImpl.rentalRepositoryProvider.get(),
                                singletonComponentImpl.planRepositoryProvider.get(),
                                DayPlanConfigFactory.create(viewModelComponentImpl.dayPlanModule),
                                new RentalUiStateBuilder());
                    case 10:
                        return (T) new DetailsStopPointViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule),
                                singletonComponentImpl.planRepositoryProvider.get());
                    case 11:
                        // Takes only the Application, so it touches no repository or module.
                        return (T) new EarlyLeaveStationReasonViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule));
                    case 12:
                        return (T) new ExternalNavigationViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule),
                                singletonComponentImpl.planRepositoryProvider.get());
                    case 13:
                        // Needs the retained HeartbeatRepository plus the singleton plan
                        // repository and LocationHistoryStore. The config is rebuilt from
                        // heartbeatModule for each view model.
                        return (T) new HeartbeatViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule),
                                activityRetainedComponentImpl.heartbeatRepositoryProvider.get(),
                                singletonComponentImpl.planRepositoryProvider.get(),
                                singletonComponentImpl.locationSourceProvider.get(),
                                HeartbeatConfigFactory.create(viewModelComponentImpl.heartbeatModule));
                    case 14:
                        return (T) new InAppUpdateViewModel(
                                singletonComponentImpl.planRepositoryProvider.get(),
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(
                                        singletonComponentImpl.appModule));
                    case 15:
                        return (T) new InShiftDataViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule),
                                singletonComponentImpl.planRepositoryProvider.get());
                    case 16:
                        return (T) new InventoryServiceViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule),
                                singletonComponentImpl.planRepositoryProvider.get());
                    case 17:
                        return (T) new LegacyCarRentalViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule),
                                activityRetainedComponentImpl.rentalRepositoryProvider.get());
                    case 18:
                        // Receives the singleton LocationHistoryStore directly, the same object
                        // that the plan repository was built over in the singleton's id 2.
                        return (T) new LocationViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule),
                                singletonComponentImpl.locationSourceProvider.get());
                    case 19:
                        return (T) new MapSupportViewModelV2(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule),
                                singletonComponentImpl.planRepositoryProvider.get());
                    case 20:
                        return (T) new MapSupportViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule));
                    case 21:
                        return (T) new MenuViewModelV2(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule),
                                singletonComponentImpl.planRepositoryProvider.get(),
                                MenuConfigFactory.create(viewModelComponentImpl.menuModule));
                    case 22:
                        return (T) new NavigationViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule),
                                singletonComponentImpl.planRepositoryProvider.get());
                    case 23:
                        // The config comes from a method on planModule rather than from a static
                        // factory. The plan repository and location store are the shared singleton
                        // ones.
                        return (T) new PlanViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule),
                                singletonComponentImpl.planRepositoryProvider.get(),
                                singletonComponentImpl.locationSourceProvider.get(),
                                viewModelComponentImpl.planModule.providePlanViewModelConfig());
                    case 24:
                        // One of the view models built without the Application; its config comes
                        // from polylineModule.
                        return (T) new PolylineViewModel(
                                singletonComponentImpl.planRepositoryProvider.get(),
                                viewModelComponentImpl.polylineModule.providePolylineConfig());
                    case 25:
                        return (T) new RiderCountViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule),
                                singletonComponentImpl.planRepositoryProvider.get());
                    case 26:
                        return (T) new ScanningIndicationViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule));
                    case 27:
                        // SettingsV2Config is created with new here, so it does not depend on any
                        // module of this component.
                        return (T) new SettingsV2ViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule),
                                singletonComponentImpl.planRepositoryProvider.get(),
                                new SettingsV2Config());
                    case 28:
                        // Reads the ShiftRepositoryV1 (retained id 11), not the ShiftRepository.
                        // getAvailableShiftsDataMapper gives it a mapper separate from the one
                        // held inside that repository.
                        return (T) new ShiftViewModelV1(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule),
                                activityRetainedComponentImpl.shiftSwitchRepositoryProvider.get(),
                                singletonComponentImpl.planRepositoryProvider.get(),
                                activityRetainedComponentImpl.dataTrackingRepositoryProvider.get(),
                                ShiftViewModelProvider.provide(viewModelComponentImpl.shiftModule),
                                activityRetainedComponentImpl.getAvailableShiftsDataMapper());
                    case 29:
                        // Takes the same kinds of input as case 28, but uses the ShiftRepository
                        // (retained id 3) and places the config before the data-tracking
                        // repository.
                        return (T) new ShiftViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule),
                                activityRetainedComponentImpl.shiftRepositoryProvider.get(),
                                singletonComponentImpl.planRepositoryProvider.get(),
                                ShiftViewModelProvider.provide(viewModelComponentImpl.shiftModule),
                                activityRetainedComponentImpl.dataTrackingRepositoryProvider.get(),
                                activityRetainedComponentImpl.getAvailableShiftsDataMapper());
                    case 30:
                        // The only view model that reads the retained OffRouteRepository. It also
                        // gets the shared plan repository and location store, and its config from
                        // snapperModule.
                        return (T) new SnapperViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule),
                                singletonComponentImpl.planRepositoryProvider.get(),
                                singletonComponentImpl.locationSourceProvider.get(),
                                activityRetainedComponentImpl.navigationRepositoryProvider.get(),
                                SnapperConfigFactory.create(viewModelComponentImpl.snapperModule));
                    case 31:
                        return (T) new StopsMarkersViewModel(
                                singletonComponentImpl.planRepositoryProvider.get());
                    case 32:
                        return (T) new StudentsScanningViewModel(
                                singletonComponentImpl.planRepositoryProvider.get(),
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule));
                    case 33:
                        return (T) new TripDetailsViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule),
                                TripDetailsConfigFactory.create(viewModelComponentImpl.tripDetailsModule));
                    case 34:
                        // The third argument comes from stopsModule through
                        // CurrentStopPointViewModelFactory.createViewModel, which is called anew
                        // for every UpcomingStopsViewModel.
                        return (T) new UpcomingStopsViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule),
                                singletonComponentImpl.planRepositoryProvider.get(),
                                CurrentStopPointViewModelFactory.createViewModel(viewModelComponentImpl.stopsModule));
                    case 35:
                        // The LanvaLinProvider is shared from the singleton. The
                        // LanvaLinRepository is new for every view model and comes with its
                        // own PreSignedUrlService.
                        return (T) new UserFeedbackViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule),
                                singletonComponentImpl.feedbackRepositoryProvider.get(),
                                LanvaLinModule.provideBugReporter(viewModelComponentImpl.lanvaLinModule),
                                viewModelComponentImpl.createFeedbackRepository());
                    case 36:
                        // Gets the singleton PaymentValidator, the same instance that
                        // injectMapActivityV2Members places on MapActivityV2.
                        return (T) new WaitForPaymentViewModel(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponentImpl.appModule),
                                singletonComponentImpl.sessionManagerProvider.get());
                    default:
                        throw new AssertionError(id);
                }
            }

            private final SingletonComponentImpl singletonComponentImpl;

            private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

            private final ViewModelComponentImpl viewModelComponentImpl;

            private final int id;
        }

        /**
         * Called once per UserFeedbackViewModel from case 35. Nothing caches the result, so each
         * view model gets its own repository and mapper.
         */
        private LanvaLinRepository createFeedbackRepository() {
            return new LanvaLinRepository(createPreSignedUrlService(),
                    new PreSignedUrlMapper());
        }

        /**
         * Builds the service from the primary URL; PrimaryUrlProvider is read nowhere else in this
         * graph.
         */
        private PreSignedUrlService createPreSignedUrlService() {
            return new PreSignedUrlService(
                    PrimaryUrlProvider.providePrimaryUrl(singletonComponentImpl.extraModule));
        }
    }

    /**
     * Activity scope with no providers of its own. It performs member injection for MapActivityV2,
     * publishes the set of view-model keys, and hands out fragment builders tied to its retained
     * component.
     */
    private static final class ActivityComponentImpl extends AbstractAppComponent {
        private final SingletonComponentImpl singletonComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final ActivityComponentImpl activityComponentImpl = this;

        /**
         * Only the two parent references are kept; later injection and every builder created here
         * use them.
         */
        private ActivityComponentImpl(
                final SingletonComponentImpl singletonComponentImpl,
                final ActivityRetainedComponentImpl activityRetainedComponentImpl,
                final Activity activity) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;

        }

        /**
         * Left empty: LaunchActivity, MapActivity, BaseAppActivity and DebugSettingsActivity
         * receive no members from this component.
         */
        @Override
        public void onLaunch(LaunchActivity launchActivity) {
        }

        @Override
        public void attachTo(MapActivity mapActivity) {
        }

        @Override
        public void injectBaseActivity(BaseAppActivity activity) {
        }

        /**
         * MapActivityV2 is the only activity in this component that receives a member: the shared
         * PaymentValidator.
         */
        @Override
        public void inject(MapActivityV2 instance) {
            injectMapActivityV2Members(instance);
        }

        @Override
        public void injectDebugSettings(
                DebugSettingsActivity debugSettingsActivity) {
        }

        /**
         * Rebuilt on every call from each key provider's provide(). The values come from those
         * providers, not from the strings in ViewModelComponentImpl.getHiltViewModelMap().
         */
        public Map<String, Boolean> getViewModelKeys() {
            // Every value is true, so the map acts as a set of names. MapBuilder puts entries into
            // a map, so if two key providers returned the same string, the later entry would
            // replace the earlier one and the map would hold fewer than 37 entries.
            return MapBuilder
                    .<String, Boolean>newMapBuilder(37).put(AutoLogoutViewModelKeyProvider.provide(), true).put(AutoSwitchShiftViewModelKeyProvider.provide(), true).put(AvmsServiceViewModelProvider.resolveViewModelName(), true).put(BottomBarViewModelKey.viewModelKey(), true).put(CameraViewModelNameProvider.getClassName(), true).put(RentalKeyProvider.provide(), true).put(CurrentStopPointViewModelKey.getKey(), true).put(DataTrackingViewModelKeyProvider.provide(), true).put(DayPlanKeyProvider.provide(), true).put(DayPlanViewModelKeyProvider.provide(), true).put(DetailsStopPointViewModelKey.getKey(), true).put(EarlyLeaveViewModelProvider.getViewModelKey(), true).put(NavigationKeyProvider.provide(), true).put(HeartbeatViewModelKeyProvider.provide(), true).put(InAppUpdateViewModelNameProvider.provideViewModelClassName(), true).put(InShiftDataViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(InventoryViewModelKeyProvider.getInventoryViewModelKey(), true).put(LegacyCarRentalViewModelKeyProvider.provide(), true).put(LocationKeyProvider.provide(), true).put(MapSupportViewModelV2KeyProvider.provide(), true).put(MapSupportViewModelProvider.getName(), true).put(MenuViewModelKeyProvider.provide(), true).put(NavigationViewModelKeyProvider.provide(), true).put(PlanViewModelKeyProvider.provide(), true).put(PolylineViewModelKeyProvider.provide(), true).put(RiderCountViewModelKeyProvider.provide(), true).put(ScanningIndicationViewModelKeyProvider.provide(), true).put(SettingsV2ViewModelKeyProvider.provide(), true).put(ShiftViewModelV1KeyProvider.provide(), true).put(ShiftViewModelKeyProvider.provide(), true).put(SnapperViewModelKeyProvider.provide(), true).put(StopsMarkersViewModelKeyProvider.provide(), true).put(StudentsScanningViewModelKey.getKey(), true).put(TripDetailsViewModelKeyProvider.provide(), true).put(UpcomingStopsViewModelKey.getKey(), true).put(UserFeedbackViewModelKeyProvider.provide(), true).put(DismissalKeyProvider.provide(), true).build();
        }

        /**
         * Builds a new key map and a new ViewModelComponentBuilder on every call. Hilt's factory
         * uses the keys to decide which requested classes go through the view-model component. For
         * those classes it sets the SavedStateHandle and ViewModelLifecycle on the builder, builds
         * a ViewModelComponentImpl, and takes the provider from its getHiltViewModelMap.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                    LazyClassKeyMap.of(getViewModelKeys()),
                    new ViewModelComponentBuilder(singletonComponentImpl,
                            activityRetainedComponentImpl));
        }

        /**
         * Each fragment component built from here points at this activity component, so fragments
         * reach the same key set and the same retained repositories.
         */
        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentComponentBuilder(singletonComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
        }

        /**
         * The PaymentValidator comes from the singleton's cached provider, so every MapActivityV2
         * instance gets the same object.
         */
        private MapActivityV2 injectMapActivityV2Members(MapActivityV2 instance) {
            MapActivityV2Bridge.injectPaymentValidator(instance, singletonComponentImpl.sessionManagerProvider.get());
            return instance;
        }
    }

    /**
     * Fragment scope. None of its inject methods sets any member; its one working method passes
     * view-model factory requests up to the activity component.
     */
    private static final class FragmentComponentImpl extends DriverAppComponent {
        private final SingletonComponentImpl singletonComponentImpl;

        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

        private final ActivityComponentImpl activityComponentImpl;

        private final FragmentComponentImpl fragmentComponentImpl = this;

        /**
         * Keeps all three parents. Only activityComponentImpl is read, by
         * getHiltInternalFactoryFactory.
         */
        private FragmentComponentImpl(
                final SingletonComponentImpl singletonComponentImpl,
                final ActivityRetainedComponentImpl activityRetainedComponentImpl,
                final ActivityComponentImpl activityComponentImpl,
                final Fragment fragment) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
        }

        /**
         * Every inject, attach and on...Attached method in this class has an empty body, so the
         * fragments and dialogs named in them receive no members from this component.
         */
        @Override
        public void injectDayPlanFragmentV1(DayPlanFragmentV1 v) {
        }

        @Override
        public void injectThankYouDialog(ThankYouDialog dialog) {
        }

        @Override
        public void injectDayPlanFixedLineBottomSheetFragment(DayPlanFixedLineBottomSheetFragment fragment) {
        }

        @Override
        public void injectDiscardReportFragment(DiscardReportFragment fragment) {
        }

        @Override
        public void onSupportMenuV2Opened(SupportMenuV2BottomSheetFragment fragment) {
        }

        @Override
        public void injectRentalErrorFragment(RentalErrorFragment fragment) {
        }

        @Override
        public void inject(SkippedRentalFragment fragment) {
        }

        @Override
        public void inject(RentalManagementFragment fragment) {
        }

        @Override
        public void injectInAppUpdateFragment(InAppUpdateFragment fragment) {
        }

        @Override
        public void injectDayPlanUpcomingRunFragment(DayPlanUpcomingRunFragment fragment) {
        }

        @Override
        public void injectEndRentalChecklistBottomSheet(EndRentalChecklistBottomSheet sheet) {
        }

        @Override
        public void inject(TripDetailsFragment fragment) {
        }

        @Override
        public void inject(ScanningIndicationFragment fragment) {
        }

        @Override
        public void inject(RentalTermsAndConditionsWebScreenBottomSheet sheet) {
        }

        @Override
        public void inject(VehicleInspectionFragment fragment) {
        }

        @Override
        public void injectDriverAttestationFragment(DriverAttestationFragment fragment) {
        }

        @Override
        public void injectEndRentalConfirmationBottomSheet(EndRentalConfirmationBottomSheet sheet) {
        }

        @Override
        public void inject(StopPointDetailsBottomSheetFragment fragment) {
        }

        @Override
        public void injectInstallBottomSheet(InAppUpdateInstallBottomSheetDialog dialog) {
        }

        @Override
        public void injectDayPlanSingleShiftBottomSheetFragment(DayPlanSingleShiftBottomSheetFragment fragment) {
        }

        /**
         * Because this delegates upward, a fragment's view models come from the same retained
         * component as its activity's. A CarRentalViewModel in a fragment and one in the activity
         * therefore share one CarRentalRepository.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return activityComponentImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public void inject(CameraFragment fragment) {
        }

        @Override
        public void inject(RentalLoadingFragment fragment) {
        }

        @Override
        public void inject(MapV2Fragment fragment) {
        }

        @Override
        public void inject(EarlyLeaveStationReasonFragment fragment) {
        }

        @Override
        public void inject(PreMapFragment fragment) {
        }

        @Override
        public void inject(SettingsV2Fragment fragment) {
        }

        @Override
        public void injectDayPlanFragment(DayPlanFragment fragment) {
        }

        @Override
        public void onEditRideAttached(EditRideFragment fragment) {
        }

        @Override
        public void onWalkOnWebViewAttached(WalkOnWebViewFragment fragment) {
        }

        @Override
        public void onWaitForPaymentAttached(WaitForPaymentFragment fragment) {
        }

        @Override
        public void injectActiveRentalFragment(ActiveRentalFragment fragment) {
        }

        @Override
        public void launchSignIn(LaunchSignInFragment fragment) {
        }

        @Override
        public void onSupportMenuOpened(SupportMenuBaseBottomSheetFragment fragment) {
        }

        @Override
        public void inject(PaymentConfirmationFragment fragment) {
        }

        @Override
        public void inject(RentalWebViewFragment fragment) {
        }

        @Override
        public void onTaskInfoAttached(TaskInfoFragment fragment) {
        }

        @Override
        public void inject(DriverAccountOverviewFragment fragment) {
        }

        @Override
        public void attachFragment(PreMapV1Fragment fragment) {
        }

        @Override
        public void inject(SwitchServiceSelectionV2Fragment fragment) {
        }

        @Override
        public void inject(RiderCountFragment fragment) {
        }

        @Override
        public void injectUserFeedbackFragment(UserFeedbackFragment fragment) {
        }

        @Override
        public void onNoShowReasonAttached(NoShowReasonFragment fragment) {
        }

        @Override
        public void injectDataTrackingFragment(DataTrackingFragment fragment) {
        }

        @Override
        public void inject(TripDetailsSearchBottomSheetFragment fragment) {
        }

        @Override
        public void injectUpcomingStops(UpcomingStopsFragment fragment) {
        }
    }

    /**
     * Created fresh by ActivityComponentImpl.getHiltInternalFactoryFactory. It collects the two
     * per-view-model values and then creates one ViewModelComponentImpl.
     */
    private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
        private final SingletonComponentImpl singletonComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private SavedStateHandle savedStateHandle;
        private ViewModelLifecycle viewModelLifecycle;

        /**
         * Both setters pass their value through Preconditions.checkNotNull before storing it, and build() uses the
         * last value set.
         */
        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
            return this;
        }

        /**
         * The 14 module objects are created new on each build(), so two view-model components
         * never share a module instance.
         */
        @Override
        public AbstractReceiverComponent build() {
            // Both checks run before any module is created, so a missing value fails without
            // building anything.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelComponentImpl(singletonComponentImpl, activityRetainedComponentImpl,
                    new AutoLogoutModule(), new AutoSwitchShiftModule(), new LanvaLinConfigProvider(), new DayPlanConfigProvider(), new TripDetailsModule(), new DataTrackingModule(), new HeartbeatModule(), new MenuModule(),
                    new PlanModule(), new PolylineModule(), new RentalViewModelModule(), new ShiftFeaturesFactory(), new SnapperModule(), new StopPointUiDataFactory(),
                    savedStateHandle, viewModelLifecycle);
        }

        /**
         * Private, so only code in this class creates it, passing the two parents that the view
         * models read.
         */
        private ViewModelComponentBuilder(SingletonComponentImpl singletonComponentImpl,
                                          ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }
    }

    /**
     * Collects the Fragment, which build() requires.
     */
    private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        private final SingletonComponentImpl singletonComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private final ActivityComponentImpl activityComponentImpl;
        private Fragment fragment;

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment1) {
            // checkNotNull makes a null fragment fail at this call rather than later.
            this.fragment = Preconditions.checkNotNull(fragment1);
            return this;
        }

        /**
         * Throws if fragment() was not called; otherwise it passes the stored fragment to a new
         * component.
         */
        @Override
        public DriverAppComponent build() {
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentComponentImpl(
                    singletonComponentImpl,
                    activityRetainedComponentImpl,
                    activityComponentImpl,
                    fragment);
        }

        private FragmentComponentBuilder(SingletonComponentImpl singletonComponentImpl,
                                         ActivityRetainedComponentImpl activityRetainedComponentImpl,
                                         ActivityComponentImpl activityComponentImpl) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
            this.activityComponentImpl = activityComponentImpl;
        }
    }

    /**
     * Created by ActivityRetainedComponentImpl.activityComponentBuilder. activity() must be called
     * before build().
     */
    private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        private final SingletonComponentImpl singletonComponentImpl;
        private final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        private Activity activity;

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            // A null activity fails here, at the setter, rather than at build().
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        /**
         * Each build() returns a new activity component over the same two parents.
         */
        @Override
        public AbstractAppComponent build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityComponentImpl(singletonComponentImpl,
                    activityRetainedComponentImpl, activity);
        }

        private ActivityComponentBuilder(SingletonComponentImpl singletonComponentImpl,
                                         ActivityRetainedComponentImpl activityRetainedComponentImpl) {
            this.singletonComponentImpl = singletonComponentImpl;
            this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        }
    }

    /**
     * Created by SingletonComponentImpl.retainedComponentBuilder, once for each retained component
     * that is needed.
     */
    private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        private final SingletonComponentImpl singletonComponentImpl;
        private SavedStateHandleHolder savedStateHandleHolder;

        /**
         * Hilt's retained-component manager hands in the activity's saved-state holder before
         * build(). The retained component built here has no binding that reads it.
         */
        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
            this.savedStateHandleHolder = Preconditions.checkNotNull(holder);
            return this;
        }

        /**
         * Throws if savedStateHandleHolder was not set, even though only the singleton reference
         * reaches the new component.
         */
        @Override
        public AbstractBaseComponent build() {
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedComponentImpl(singletonComponentImpl);
        }

        private ActivityRetainedComponentBuilder(SingletonComponentImpl singletonComponentImpl) {
            this.singletonComponentImpl = singletonComponentImpl;
        }
    }

    /**
     * Created by SingletonComponentImpl.serviceComponentBuilder. service() must be called before
     * build().
     */
    private static final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
        private final SingletonComponentImpl singletonComponentImpl;
        private Service service;

        /**
         * Throws if service() was skipped; otherwise it returns a new service component linked to
         * the singleton.
         */
        @Override
        public AbstractServiceComponent build() {
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceComponentImpl(singletonComponentImpl, service);
        }

        @Override
        public ServiceComponentBuilderImpl service(Service service1) {
            // A null service fails at this setter through checkNotNull.
            this.service = Preconditions.checkNotNull(service1);
            return this;
        }

        private ServiceComponentBuilderImpl(SingletonComponentImpl singletonComponentImpl) {
            this.singletonComponentImpl = singletonComponentImpl;
        }
    }

    /**
     * Service scope that reads only singleton bindings, so a DriverAppService sees the same plan
     * repository and location store as the view models.
     */
    private static final class ServiceComponentImpl extends AbstractServiceComponent {
        private final SingletonComponentImpl singletonComponentImpl;

        private final ServiceComponentImpl serviceComponentImpl = this;

        private ServiceComponentImpl(SingletonComponentImpl singletonComponentImpl, Service service) {
            this.singletonComponentImpl = singletonComponentImpl;

        }

        /**
         * Entry for DriverAppService; it hands the work to the member-injection helper below.
         */
        @Override
        public void inject(DriverAppService driverAppService) {
            injectDriverAppServiceMembers(driverAppService);
        }

        /**
         * Sets two members on an existing service. Both values come from cached singleton
         * providers, so a second service instance receives the same objects. If the plan
         * repository has not been built yet, the first call here builds it and, through it, the
         * LocationHistoryStore.
         */
        private DriverAppService injectDriverAppServiceMembers(DriverAppService instance) {
            DriverAppServiceAccessor.injectPlanRepository(instance, singletonComponentImpl.planRepositoryProvider.get());
            // injectNavigator receives the LocationHistoryStore from locationSourceProvider; by
            // this point the previous line has already ensured that store exists.
            DriverAppServiceAccessor.injectNavigator(instance, singletonComponentImpl.locationSourceProvider.get());
            return instance;
        }
    }
}
