/*
 * Groups every feature section of the city configuration into one object, with one public field
 * per section. The constructor fills each field with that section's own default instance. A fresh
 * Features, and through it each section's own constructor defaults, can therefore be read without
 * null checks. Nothing here links one section to another or checks their values.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;
import via.driver.network.response.config.features.mapsProvider.MapsProvider;
import via.driver.network.response.config.features.sounds.Sounds;
import via.driver.network.response.config.features.web.WebPages;
import via.driver.network.response.config.map.Map;

public class Features extends BaseModel {

    public Support support;
    public LicensePlateLocking licensePlateLocking;
    public Signup signup;
    public Ride ride;
    /**
     * Map here is the configuration type imported from the map package, not java.util.Map; using
     * the collection type in this file needs its full name.
     */
    public Map map;
    public Sounds sounds;
    public QuickPay quickPay;
    public DriverAccount driverAccount;
    public CustomMenuItemOne customMenuItemOne;
    public CustomMenuItemTwo customMenuItemTwo;
    public Login login;
    public WebPages webPages;
    public OfflineMode offlineMode;
    public RidePreferences ridePreferences;
    public PayrollIndicator payrollIndicator;
    public StartShift startShift;
    public WebOffers webOffers;
    public InShift inShift;
    public Instructions instructions;
    public AdminSettings adminSettings;
    public LicensePlateAutofill licensePlateAutofill;
    public MapsProvider mapsProvider;
    public HideFutureRoute hideFutureRoute;
    public AnonymousRider anonymousRider;
    public Timeliness timeliness;
    public RiderNotes riderNotes;
    public EmergencyButton emergencyButton;
    public Locator locator;
    public ApplicationLanguage applicationLanguage;
    public FixedLineSelection fixedLineSelection;
    public Concessions concessions;
    public SwitchCities switchCities;
    public TasksList tasksList;
    public DropoffAll dropoffAll;
    public EventBasedWebViews eventBasedWebViews;
    public AutoLogout autoLogout;
    public Security security;
    public RentalMenuItem rentalMenuItem;
    /**
     * Typed with the general MenuItem class, unlike dedicated per-item types such as
     * RentalMenuItem.
     */
    public MenuItem supportMenuItem;
    public ViaCal viaCal;
    public ShiftPlan shiftPlan;
    public Heartbeat heartbeat;
    public ForceUpdate forceUpdate;
    public LargeFonts largeFonts;
    public TimelinessEarlyLate timelinessEarlyLate;
    public Location location;
    public Menu menu;
    public Itxpt itxpt;
    public PlaceOfBusiness placeOfBusiness;
    public FixedLines fixedLines;
    public ManifestToday manifestToday;
    public ManifestTomorrow manifestTomorrow;
    public PromoTracking promoTracking;
    public DayPlan dayPlan;
    public Route route;
    public AutoEndShift autoEndShift;
    /**
     * The field name is plural while its type, CommentsOnShift, is singular.
     */
    public CommentsOnShift commentsOnShifts;
    public DataTracking dataTracking;

    /**
     * Creates one default instance per field, in declaration order. A new field needs a matching
     * line here, or it stays null and loses the non-null start the other sections have.
     */
    public Features() {
        support = new Support();
        licensePlateLocking = new LicensePlateLocking();
        signup = new Signup();
        ride = new Ride();
        map = new Map();
        sounds = new Sounds();
        quickPay = new QuickPay();
        driverAccount = new DriverAccount();
        customMenuItemOne = new CustomMenuItemOne();
        customMenuItemTwo = new CustomMenuItemTwo();
        login = new Login();
        webPages = new WebPages();
        offlineMode = new OfflineMode();
        ridePreferences = new RidePreferences();
        payrollIndicator = new PayrollIndicator();
        startShift = new StartShift();
        webOffers = new WebOffers();
        inShift = new InShift();
        instructions = new Instructions();
        adminSettings = new AdminSettings();
        licensePlateAutofill = new LicensePlateAutofill();
        mapsProvider = new MapsProvider();
        hideFutureRoute = new HideFutureRoute();
        anonymousRider = new AnonymousRider();
        timeliness = new Timeliness();
        riderNotes = new RiderNotes();
        emergencyButton = new EmergencyButton();
        locator = new Locator();
        applicationLanguage = new ApplicationLanguage();
        fixedLineSelection = new FixedLineSelection();
        concessions = new Concessions();
        switchCities = new SwitchCities();
        tasksList = new TasksList();
        dropoffAll = new DropoffAll();
        eventBasedWebViews = new EventBasedWebViews();
        autoLogout = new AutoLogout();
        security = new Security();
        rentalMenuItem = new RentalMenuItem();
        supportMenuItem = new MenuItem();
        viaCal = new ViaCal();
        shiftPlan = new ShiftPlan();
        heartbeat = new Heartbeat();
        forceUpdate = new ForceUpdate();
        largeFonts = new LargeFonts();
        timelinessEarlyLate = new TimelinessEarlyLate();
        location = new Location();
        menu = new Menu();
        itxpt = new Itxpt();
        placeOfBusiness = new PlaceOfBusiness();
        fixedLines = new FixedLines();
        manifestToday = new ManifestToday();
        manifestTomorrow = new ManifestTomorrow();
        promoTracking = new PromoTracking();
        dayPlan = new DayPlan();
        route = new Route();
        autoEndShift = new AutoEndShift();
        commentsOnShifts = new CommentsOnShift();
        dataTracking = new DataTracking();
    }
}
