package via.driver.network.response.config.features;

import via.driver.model.BaseModel;
import via.driver.network.response.config.features.ride.call_rider.CallRider;

public class Ride extends BaseModel {
    public boolean alwaysPeek;
    public boolean allowCancelPuOnBlueMode;
    public boolean allowOutOfOrderDropoff = true;
    public boolean imHereNotRequiredForDropoffOnlyStops = true;
    /**
     * An int that defaults to 0; this class does not state its unit.
     */
    public int iAmHerePeekStateTriggerMaxDistance;
    public boolean hideDoUntilPu;
    public AutoImHere autoIMHere = new AutoImHere();
    public Eta eta = new Eta();
    public ExternalNavigation externalNavigation = new ExternalNavigation();
    public Indications indications = new Indications();
    public Wait wait = new Wait();
    public NoShow noShow = new NoShow();
    /**
     * Comes from the ride.call_rider subpackage and is enabled by default there.
     */
    public CallRider callRider = new CallRider();
    /**
     * These two use the generic BaseFeatureToggle rather than a dedicated type, so they hold only
     * what that base toggle holds.
     */
    public BaseFeatureToggle autoPickup = new BaseFeatureToggle();
    public BaseFeatureToggle vanPositioning = new BaseFeatureToggle();
    public BreakTask breakTask = new BreakTask();
    public SortTasks sortTasks = new SortTasks();
    public PerformingTasks performingTasks = new PerformingTasks();
    public AutoPerformTasks autoPerformRiderTasks = new AutoPerformTasks();
    public NextRideHeadsUp nextRideHeadsUp = new NextRideHeadsUp();
    public ImHereDistanceThresholds imHereDistanceThresholds = new ImHereDistanceThresholds();
    public ImHereEarlinessThresholds imHereEarlinessThresholds = new ImHereEarlinessThresholds();
    public IncidentReport incidentReport = new IncidentReport();
    public LeaveStation leaveStation = new LeaveStation();
    public AddRider addRider = new AddRider();
    public RiderCountMode riderCountMode = new RiderCountMode();
    public MoreOptionsMenu moreOptionsMenu = new MoreOptionsMenu();
    public StoplessTasks stoplessTasks = new StoplessTasks();
    public AutoSwitchShift autoSwitchShift = new AutoSwitchShift();
    public BackgroundNotifications backgroundNotifications = new BackgroundNotifications();
    public DetectPassedStops detectPassedStops = new DetectPassedStops();
}
