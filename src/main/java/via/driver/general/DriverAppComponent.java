package via.driver.general;

import account.DriverAccountOverviewFragmentInjector;

import driver.camera.CameraViewInjector;

import dismissal.DismissalConfirmationInjector;
import dismissal.DismissalDialogInjector;
import dismissal.DismissalFragmentInjector;
import dismissal.DismissalReasonFragmentInjector;
import dismissal.DismissalSummaryInjector;

import fragments.BaseFragmentInjector;

import panels.PanelDialogInjector;
import panels.PanelFragmentInjector;

import paymentConfirmationFragment.PaymentConfirmationFragmentInjector;

import rental.RentalBottomSheetInjector;
import rental.RentalCheckInFragmentInjector;
import rental.RentalCheckOutFragmentInjector;
import rental.RentalDetailsFragmentInjector;
import rental.RentalDialogInjector;
import rental.RentalFragmentInjector;
import rental.RentalHistoryFragmentInjector;
import rental.RentalListFragmentInjector;
import rental.RentalSummaryFragmentInjector;
import rental.RentalVehicleFragmentInjector;

import riders.RiderCountInjector;

import app.dayplan2.DayPlanFragmentInjector;
import app.dayplan2.FixedLineBottomSheetInjector;
import app.dayplan2.SingleShiftBottomSheetInjector;
import app.dayplan2.UpcomingRunFragmentInjector;

import screens.ScreenFragmentInjector;

import app.earlyleave.EarlyLeaveStationReasonInjector;

import support.SupportMenuListener;
import support.SupportMenuV2Listener;

import tracking.DataTrackingFragmentInjector;

import trip.details.TripDetailsInjector;
import trip.details.TripDetailsSearchInjector;

import app.update.InAppUpdateDialogInjector;
import app.update.InAppUpdateFragmentInjector;

import via.driver.ui.activity.map.PreMapFragmentCallback;
import via.driver.ui.fragment.auth.SignInLauncher;
import via.driver.v2.lanvalin.DiscardReportFragmentInjector;
import via.driver.v2.lanvalin.ThankYouDialogInjector;
import via.driver.v2.lanvalin.UserFeedbackFragmentInjector;
import via.driver.v2.map.MapV2FragmentInjector;
import via.driver.v2.map.PreMapFragmentInjector;
import via.driver.v2.stops.StopPointDetailsInjector;
import via.driver.v2.stops.UpcomingStopsInjector;

import webview.RentalWebViewFragmentInjector;

/**
 * Has no body of its own. Its contract is the union of the listed interfaces, most of them named
 * after a fragment, dialog, bottom sheet or listener. Any such interface missing from this list
 * cannot be reached through this component. Dropping an entry removes that screen's access here.
 * Like every other component in this package, it also implements dagger.hilt.internal.GeneratedComponent. The order of the
 * interfaces in the list has no effect. When a screen is added, its interface has to be added to
 * this list to take part.
 */
public abstract class DriverAppComponent
    implements dagger.hilt.android.components.FragmentComponent,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
    dagger.hilt.internal.GeneratedComponent,
    BaseFragmentInjector,
    PreMapFragmentCallback,
    SignInLauncher,
    DiscardReportFragmentInjector,
    ThankYouDialogInjector,
    UserFeedbackFragmentInjector,
    CameraViewInjector,
    RentalFragmentInjector,
    RentalDetailsFragmentInjector,
    RentalListFragmentInjector,
    RentalDialogInjector,
    RentalBottomSheetInjector,
    RentalCheckInFragmentInjector,
    RentalCheckOutFragmentInjector,
    RentalSummaryFragmentInjector,
    RentalVehicleFragmentInjector,
    RentalHistoryFragmentInjector,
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
    ScreenFragmentInjector,
    PanelFragmentInjector,
    PanelDialogInjector,
    StopPointDetailsInjector,
    UpcomingStopsInjector,
    EarlyLeaveStationReasonInjector,
    PaymentConfirmationFragmentInjector,
    SupportMenuListener,
    SupportMenuV2Listener,
    DismissalFragmentInjector,
    DismissalReasonFragmentInjector,
    DismissalDialogInjector,
    DismissalConfirmationInjector,
    DismissalSummaryInjector,
    TripDetailsInjector,
    TripDetailsSearchInjector,RiderCountInjector
{
}
