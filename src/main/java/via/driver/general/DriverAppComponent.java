package via.driver.general;

import account.DriverAccountOverviewFragmentInjector;

import app.calratia.ScanningIndicationFragmentInjector;
import app.dayplan2.DayPlanFragmentInjector;
import app.dayplan2.FixedLineBottomSheetInjector;
import app.dayplan2.SingleShiftBottomSheetInjector;
import app.dayplan2.UpcomingRunFragmentInjector;
import app.earlyleave.EarlyLeaveStationReasonInjector;
import app.rental.RentalLoadingComponent;
import app.rental.RentalManagementComponent;
import app.rental.RentalTermsAndConditionsComponent;
import app.rental.SkippedRentalComponent;
import app.rental.VehicleInspectionComponent;
import app.update.InAppUpdateDialogInjector;
import app.update.InAppUpdateFragmentInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import dismissal.DialogState;
import dismissal.NoShowReasonListener;
import dismissal.StopType;
import dismissal.TaskInfoListener;
import dismissal.WalkOnWebViewListener;

import driver.camera.CameraViewInjector;

import injection.RentalWebViewFragmentInjector;

import payment.PaymentConfirmationInjector;

import rental.ActiveRentalFragmentInjector;
import rental.DriverAttestationFragmentInjector;
import rental.EndRentalChecklistBottomSheetInjector;
import rental.EndRentalConfirmationBottomSheetInjector;
import rental.RentalErrorFragmentInjector;

import support.SupportMenuListener;
import support.SupportMenuV2Listener;

import tracking.DataTrackingFragmentInjector;

import trip.details.TripDetailsInjector;
import trip.details.TripDetailsSearchInjector;

import ui.plateinput.SettingsV2FragmentInjector;
import ui.plateinput.SwitchServiceSelectionV2FragmentInjector;

import vehicleinjection.RiderCountInjector;

import via.driver.ui.activity.map.PreMapFragmentCallback;
import via.driver.ui.fragment.auth.SignInLauncher;
import via.driver.v2.lanvalin.DiscardReportFragmentInjector;
import via.driver.v2.lanvalin.ThankYouDialogInjector;
import via.driver.v2.lanvalin.UserFeedbackFragmentInjector;
import via.driver.v2.map.MapV2FragmentInjector;
import via.driver.v2.map.PreMapFragmentInjector;
import via.driver.v2.stops.StopPointDetailsInjector;
import via.driver.v2.stops.UpcomingStopsInjector;

/**
 * Has no body of its own. Its contract is the union of the listed interfaces, most of them named
 * after a fragment, dialog, bottom sheet or listener. Any such interface missing from this list
 * cannot be reached through this component. Dropping an entry removes that screen's access here.
 * Like every other component in this package, it also implements dagger.hilt.internal.GeneratedComponent. The order of the
 * interfaces in the list has no effect. When a screen is added, its interface has to be added to
 * this list to take part.
 */
public abstract class DriverAppComponent
    implements FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    GeneratedComponent,
    dayplan.DayPlanFragmentInjector,
    PreMapFragmentCallback,
    SignInLauncher,
    DiscardReportFragmentInjector,
    ThankYouDialogInjector,
    UserFeedbackFragmentInjector,
    CameraViewInjector,
    ActiveRentalFragmentInjector,
    DriverAttestationFragmentInjector,
    EndRentalChecklistBottomSheetInjector,
    EndRentalConfirmationBottomSheetInjector,
    RentalErrorFragmentInjector,
    RentalLoadingComponent,
    RentalManagementComponent,
    RentalTermsAndConditionsComponent,
    SkippedRentalComponent,
    VehicleInspectionComponent,
    DataTrackingFragmentInjector,
    FixedLineBottomSheetInjector,
    DayPlanFragmentInjector,
    SingleShiftBottomSheetInjector,
    UpcomingRunFragmentInjector,
    DriverAccountOverviewFragmentInjector,
    InAppUpdateFragmentInjector,
    InAppUpdateDialogInjector,
    RentalWebViewFragmentInjector,
    MapV2FragmentInjector,
    PreMapFragmentInjector,
    SettingsV2FragmentInjector,
    SwitchServiceSelectionV2FragmentInjector,
    ScanningIndicationFragmentInjector,
    StopPointDetailsInjector,
    UpcomingStopsInjector,
    EarlyLeaveStationReasonInjector,
    PaymentConfirmationInjector,
    SupportMenuListener,
    SupportMenuV2Listener,
    DialogState,
    NoShowReasonListener,
    TaskInfoListener,
    StopType,
    WalkOnWebViewListener,
    TripDetailsInjector,
    TripDetailsSearchInjector,RiderCountInjector
{
}
