package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the driver API (the app's backend, not to be had here), on this machine only
 * (127.0.0.1, a free port). It serves one city (and a second one to a signed-in driver while a
 * caller turns on switching cities from the settings); a city's config points every live-URL service of the
 * app (account, shifts, plan, route, heartbeat, sign-in) back at this server, and answers the
 * calls of the start and the jobs from the requests it gets: city lookup and config, the
 * driver's DRM id and profile (with the data tracking consent that the app sends), shift start and end,
 * the plan made for the signed-in driver with its stops (each named by its street corner), the route through the stops left, stop arrival
 * and departure, pickup and drop-off (a no-show with the reason the driver chose from the city's no-show
 * reasons; the city also lists its early-leave reasons) and drop off all, the driver's booked shifts for
 * the day plan (or an error while its caller has the shift service down), a spontaneous break asked for
 * during the shift, the riders on board that the driver counts (with the add-rider feature that its caller
 * turns on, whose walk-on booking page it names), and the heartbeat.
 * It is also the sign-in service of the city's login method (VIA: e-mail and password): one configured
 * user gets in with the right password, a wrong one gets the invalid-credentials error; for a city whose
 * caller sets another login method it is also the city's user pool sign-in service (the Cognito API at
 * liveUrl, custom auth): the configured user's phone (then a code that the stand-in makes and "sends" by
 * SMS, read back by getSmsCode), its badge code (then such a code), or its e-mail while a temporary
 * password is set (then that password, then a new one of 8 or more characters, which it keeps); wrong
 * answers get the error key of the challenge.
 * It is also the city's rental service (driverGatewayBaseUrl = liveUrl) for the signed-in driver's one
 * rental at a time (the booked shift's car, whose rental the day plan's shift names in the city with car
 * rental), moved on by the calls it gets: get, create, attestation (web view status), inspection upload
 * URLs (pre-signed form posts back to this server's storage/ path, which keeps the keys sent) and
 * inspection completion, start, unlock, lock, ignition and end (keeping the car's lock and ignition state;
 * with vehicleAccess the rental gives the driver that access on the phone);
 * a call that the rental's status doesn't allow gets status FAILURE with an error code. With webRental the
 * city has no day plan and its menu's rental row opens the rental provider's page (pages/rental).
 * With shortLoop the rental is a short-loop rental and this server is also the vehicle-key server (a server
 * that commands vehicle boxes, not rebuilt): client devices from session request tokens, the rental car's
 * virtual key signed with its own middleware key, and the key library's REST calls on kaas/ for those devices.
 * While its caller sets them, the city's side menu has its web pages (menuPages: support page, driver
 * account, ride preferences, shift plan, on this server's pages/ path, and a custom item's page for the browser), in-ride support contacts
 * (supportContacts: e-mail and phone) and the emergency button (emergencyButton, with the city's emergency
 * number), whose events the stand-in takes as the city's notification service; the city shows rider notes once
 * the driver has arrived (riderNotes), shows its own location permission sheet
 * (locationPermissionDialog), asks for data tracking consent (dataTrackingConsent) and takes bug reports
 * (bugReports); with guidance the route has a turn with its instruction before the first stop and the
 * navigation's off-route path answers; with autoSwitchShift the plan moves on to the next shift on arrival at its
 * switch stop; with waze the city lets the driver navigate to the stop with Waze. For the background and system jobs it keeps the heartbeats it gets, lets a caller cancel the plan's
 * rides, gives the city's analytics settings (placeholder keys), auto-logout and sign-in support e-mail while a caller
 * sets them, turns the on-board systems (itxpt) on, turns its remote logs on (remoteLogs) and takes log uploads (logs/; its root gives the logs service's pre-signed forms for them), replays the app's offline queue
 * (bulkUpdate) and drops every connection while a caller sets it unreachable.
 * With v1City the city is of the first generation (isV2 false): it answers the v1 heartbeat (shift
 * status, the ride offer waiting, the route's id, an electric van's remaining range), the ride offer fetch, accept
 * and reject, and the sign-in's driver info and driver config, and the driver's break request, start and end and
 * shift end (on break the heartbeat says the shift is off and the break on).
 * While its caller sets them, the pickup stop is a timepoint fixed stop with a planned departure
 * (fixedPickupStop), the city lists more-options items (moreOptionsItems), lets drivers call riders through its
 * call bridge (callRider), the pickup's rider pays by ticket or cash and the driver may change the method
 * (ridePayments), the city collects fares on its validator (fareValidator, the device's stand-in is
 * FareValidatorStandIn), the plan carries a dispatcher's comment (shiftComment), and the shift has no work left past its
 * planned end, with the city's end-shift reminder (autoEndShift); the plan shows no stops and counts riders
 * (stoplessPlan). Other paths get 404.
 */
public class DriverApiStandIn extends Dispatcher {

    public static final String CITY_ID = "1";
    public static final String CITY_NAME = "Stand-in City";
    /** The second city, served while switchCities is on. */
    public static final String OTHER_CITY_ID = "2";
    public static final String OTHER_CITY_NAME = "Other Stand-in City";
    public static final String TENANT_ID = "standin";
    /** The city's emergency phone number (features.emergencyButton.phoneNumberToCall). */
    public static final String EMERGENCY_PHONE = "+15550199";
    public static final String RENTAL_PROVIDER = "standin-rentals";
    private static final String RENTALS = "driver/supply/planning/rentals/";
    private static final String[] WHEELS = {"front_left", "rear_left", "front", "rear", "front_right", "rear_right"};
    private static final double CITY_LAT = 40.7128;
    private static final double CITY_LNG = -74.0060;

    private final MockWebServer server = new MockWebServer();
    private final String username;
    private String password;
    private String signedInUser;
    private boolean shiftOn;
    /** The city's "start the booked shift by itself" feature (features.startShift.autoStartShift); off unless a caller sets it. */
    public boolean autoStartShift;
    /** The city's day plan feature (features.dayPlan.enabled): the driver picks a booked shift from the day plan; off unless a caller sets it. */
    public boolean dayPlan;
    /** The shift service is down (it answers the available shifts with an error) while a caller sets it. */
    public volatile boolean shiftsUnavailable;
    /**
     * The city's "switch service from the settings" feature (features.switchCities.availableAtSettings), and a second
     * city that the city lookup lists to a signed-in driver, to switch to; off unless a caller sets it.
     */
    public boolean switchCities;
    /** The city lookup finds no city for the driver's location while a caller sets it. */
    public boolean noCities;
    private String licensePlate;
    private final Set<String> tasksDone = new HashSet<>();
    private final Set<String> stopsDone = new HashSet<>();
    private String arrivedStop;
    private double arrivedTs;
    private double planUpdateTs;
    private int routeVersion;
    /** The city's rental feature (features.rentalMenuItem, and dayPlan which the rental screens go through); off unless a caller sets it. */
    public boolean rentalEnabled;
    /** Whether the rental provider asks for the vehicle inspection with photos before the start and after the end. */
    public boolean rentalInspection;
    /** Whether the rental provider gives the driver the car's access (unlock, lock, ignition) on the phone (showVehicleAccess). */
    public boolean vehicleAccess;
    private int rentalCount;
    private String rentalId;
    private String rentalStatus;
    private String rentalPlate;
    private boolean rentalWebviewReady;
    private boolean vehicleLocked = true;
    private boolean ignitionEnabled;
    private final Set<String> storedPhotos = new HashSet<>();
    /** The rental's short loop (isShortloopEnabled): the rental service is then also the vehicle-key server, on kaas/. */
    public boolean shortLoop;
    /** The key server's client devices (by the API key the session response token gave them) and virtual keys. */
    private final java.util.Map<String, JsonObject> clientDevices = new java.util.LinkedHashMap<>();
    private final List<JsonObject> virtualKeys = new ArrayList<>();
    private final java.security.KeyPair middlewareKeys = keyPair();

    /** How many client devices the key server made from session request tokens. */
    public synchronized int getClientDeviceCount() {
        return clientDevices.size();
    }
    /** The spontaneous break of the shift on: AVAILABLE until the driver asks for one, then ADDED. */
    private String breakStatus;
    /** When the booked shift starts: an hour before the stand-in started, so that it can be started now. */
    private final double bookedShiftStart = now() - 3600;

    /** The one user that the stand-in lets in, and its password. */
    public DriverApiStandIn(String username, String password) {
        this.username = username;
        this.password = password;
        planUpdateTs = now();
    }

    /** Starts the server on 127.0.0.1 and returns its base URL (no trailing slash): the city's liveUrl. */
    public String start() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return getLiveUrl();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    public String getLiveUrl() {
        String url = server.url("/").toString();
        return url.substring(0, url.length() - 1);
    }

    /** The base URL (with a trailing slash) for the city lookup and config calls. */
    public String getCityConfigUrl() {
        return server.url("/").toString();
    }

    /** The status of the shift's spontaneous break (AVAILABLE, or ADDED once requested), or null while no shift is on. */
    public synchronized String getBreakStatus() {
        return shiftOn ? breakStatus : null;
    }

    /** Turns the booked shift on, as for a driver who signs in while the shift already runs. */
    public synchronized void startBookedShift() {
        JsonObject request = new JsonObject();
        request.addProperty("licensePlate", "STAND-1");
        startShift(request);
    }

    /** The plate of the shift that a startShift call turned on, or null while no shift is on. */
    public synchronized String getShiftPlate() {
        return shiftOn ? licensePlate : null;
    }

    /** The status of the signed-in driver's rental as the rental service names it (NOT_EXISTS while none). */
    public synchronized String getRentalStatus() {
        return rentalStatus == null ? "NOT_EXISTS" : rentalStatus;
    }

    /** The car of the driver's rental, or null while none is open. */
    public synchronized String getRentalPlate() {
        return isRentalOpen(getRentalStatus()) ? rentalPlate : null;
    }

    /** Whether the rented car is locked, and whether its ignition is enabled, as the rental service's last vehicle commands left them. */
    public synchronized boolean isVehicleLocked() {
        return vehicleLocked;
    }

    public synchronized boolean isIgnitionEnabled() {
        return ignitionEnabled;
    }

    /** Gives the driver a rental of the given car that is already running (started before this sign-in). */
    public synchronized void startRental(String plate) {
        rentalCount++;
        rentalId = "rental-" + rentalCount;
        rentalPlate = plate;
        rentalStatus = "ONGOING";
        rentalWebviewReady = true;
    }

    /** The stop that the driver last reported arriving at and has not left yet, or null. */
    public synchronized String getArrivedStop() {
        return arrivedStop;
    }

    public MockWebServer getServer() {
        return server;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        if (url == null || unreachable) {
            // The network is down: a connection kept open from before is dropped too.
            return new MockResponse().setSocketPolicy(okhttp3.mockwebserver.SocketPolicy.DISCONNECT_AFTER_REQUEST);
        }
        String path = url.encodedPath().replaceAll("^/+", "");
        if (path.equals("storage/")) {
            return storePhoto(request);
        }
        if (path.equals("logs/")) {
            return storeLogs(request);
        }
        JsonObject body = readBody(request);
        if (path.isEmpty() && request.getHeader("X-Amz-Target") == null) {
            return logsUploadForm(body);
        }
        if (v1City && V1_MENU_PATHS.contains(path)) {
            return v1Menu(path, url, body);
        }
        if (v1City && V1_DEMAND_PATHS.contains(path)) {
            return v1Demand(path);
        }
        if (v1City && (path.startsWith("ops/driver/") || V1_PATHS.contains(path))) {
            return v1(path, body);
        }
        switch (path) {
            case "account/driver/authenticate":
                return authenticate(body);
            case "account/driver/logout":
                return logout();
            case "":
                return cognito(String.valueOf(request.getHeader("X-Amz-Target")), body);
            case "get/cities":
                return ok(cities());
            case "get/config":
                return cityConfig(body);
            case "id":
                return driverDrmId(url);
            case "drm/gateway/drivers":
                return "GET".equals(request.getMethod()) ? driverInfo() : setDriverInfo(body);
            case "d/fleet/shift-execution/getAvailableShifts":
                return availableShifts();
            case "d/fleet/shift-execution/startShift":
                return startShift(body);
            case "d/fleet/shift-execution/endShift":
                shiftOn = false;
                planChanged();
                return fengOk();
            case "driver/planx/plan/executor/getPlan":
                return ok(plan());
            case "driver/planx/heartbeat/config":
                return ok(heartbeatConfig());
            case "driver/planx/heartbeat/update":
                heartbeats.add(body);
                return ok(heartbeat());
            case "driver/navx/vehicle/route/current":
            case "driver/navx/vehicle/route/routeById":
                return ok(route());
            case "driver/navx/vehicle/location/offroute":
                return offRoute(body);
            case "driver/planx/plan/executor/updateStopStatus":
                return updateStopStatus(body);
            case "driver/planx/plan/executor/requestBreak":
                return requestBreak();
            case "live_view_notifications/events/publish":
                return publishEvent(body);
            case "driver/planx/plan/executor/pickup":
                return riderTask(body, "PICKUP");
            case "driver/planx/plan/executor/dropoff":
                return riderTask(body, "DROPOFF");
            case "driver/planx/plan/executor/updatePassengersCount":
                return passengersCount(body);
            case "driver/planx/plan/executor/dropoffAll":
                return dropOffAllRiders();
            case "driver/planx/plan/executor/bulkUpdate":
                return bulkUpdate(body);
            case "driver/planx/comms/callRider":
                return callRiderRequest(body);
            default:
                if (path.startsWith(RENTALS)) {
                    return rental(path.substring(RENTALS.length()), url, body);
                }
                if (shortLoop && (path.startsWith("kaas/") || path.startsWith("1/syncgateway/"))) {
                    return keyServer(request, path.replaceFirst("^kaas/", ""), body);
                }
                return noSuchEndpoint(path);
        }
    }

    private JsonObject cities() {
        JsonObject city = new JsonObject();
        city.addProperty("cityId", CITY_ID);
        city.addProperty("name", CITY_NAME);
        JsonArray cities = new JsonArray();
        if (!noCities) {
            cities.add(city);
        }
        if (switchCities && signedInUser != null) {
            JsonObject other = new JsonObject();
            other.addProperty("cityId", OTHER_CITY_ID);
            other.addProperty("name", OTHER_CITY_NAME);
            cities.add(other);
        }
        JsonObject reply = new JsonObject();
        reply.add("cities", cities);
        return reply;
    }

    private MockResponse cityConfig(JsonObject request) {
        String cityId = text(request, "cityId");
        boolean other = switchCities && OTHER_CITY_ID.equals(cityId);
        if (cityId != null && !cityId.isEmpty() && !CITY_ID.equals(cityId) && !other) {
            return new MockResponse().setResponseCode(404).setBody("{\"error\":\"unknown city " + cityId + "\"}");
        }
        JsonObject center = new JsonObject();
        center.addProperty("lat", CITY_LAT);
        center.addProperty("lng", CITY_LNG);
        JsonObject base = new JsonObject();
        base.addProperty("liveUrl", getLiveUrl());
        base.addProperty("tenantId", TENANT_ID);
        base.addProperty("driverGatewayBaseUrl", getLiveUrl());
        base.add("cityCenter", center);
        JsonArray languages = new JsonArray();
        languages.add("en");
        languages.add("es");
        base.add("supportedLanguages", languages);

        JsonObject login = new JsonObject();
        login.addProperty("method", loginMethod);
        login.addProperty("hidePassword", true);
        if (!"VIA".equals(loginMethod)) {
            login.add("cognito", cognitoConfig());
            JsonObject barcodeLogin = new JsonObject();
            barcodeLogin.addProperty("allowManualEntryOfUsername", true);
            login.add("barcodeLogin", barcodeLogin);
        }
        JsonObject features = new JsonObject();
        features.add("login", login);
        JsonObject autoStart = new JsonObject();
        autoStart.addProperty("enabled", autoStartShift);
        JsonObject startShift = new JsonObject();
        startShift.add("autoStartShift", autoStart);
        features.add("startShift", startShift);
        JsonObject rentalMenuItem = new JsonObject();
        rentalMenuItem.addProperty("enabled", rentalEnabled);
        features.add("rentalMenuItem", rentalMenuItem);
        JsonObject dayPlanFeature = new JsonObject();
        dayPlanFeature.addProperty("enabled", dayPlan || rentalEnabled);
        dayPlanFeature.addProperty("dayPlanMenuItemVisible", dayPlan);
        features.add("dayPlan", dayPlanFeature);
        JsonObject switchCitiesFeature = new JsonObject();
        switchCitiesFeature.addProperty("availableAtSettings", switchCities);
        features.add("switchCities", switchCitiesFeature);
        addMenuFeatures(features);
        addWebRental(features);
        JsonObject locationFeature = new JsonObject();
        locationFeature.addProperty("shouldShowCustomPermissionDialog", locationPermissionDialog);
        features.add("location", locationFeature);
        JsonObject dataTracking = new JsonObject();
        dataTracking.addProperty("personalizationEnabled", dataTrackingConsent);
        features.add("dataTracking", dataTracking);
        features.add("ride", rideFeatures());
        addAutoSwitchShift(features.getAsJsonObject("ride"));
        addWaze(features.getAsJsonObject("ride"));
        addPassedStops(features.getAsJsonObject("ride"));
        addTimeliness(features);
        addGuidanceSounds(features);
        addRiderFeature(features);
        paymentFeatures(features);
        fareFeatures(features);
        scanningFeatures(features);
        // The app's default turns the reminder on: the city says off unless a caller sets it.
        JsonObject autoEnd = new JsonObject();
        autoEnd.addProperty("isEnabled", autoEndShift || endShiftReminder);
        autoEnd.addProperty("showReminderTimeAfterEndTsInMinutes", 0);
        features.add("autoEndShift", autoEnd);
        if (shiftComment != null) {
            JsonObject comments = new JsonObject();
            comments.addProperty("enabled", true);
            features.add("commentsOnShifts", comments);
        }
        JsonObject dropoffAllFeature = new JsonObject();
        dropoffAllFeature.addProperty("enabled", dropOffAll);
        features.add("dropoffAll", dropoffAllFeature);
        if (riderNotes) {
            JsonObject postArrived = new JsonObject();
            postArrived.addProperty("enabled", true);
            JsonObject riderNotesFeature = new JsonObject();
            riderNotesFeature.add("postArrivedLocation", postArrived);
            features.add("riderNotes", riderNotesFeature);
        }

        JsonObject config = new JsonObject();
        config.addProperty("cityId", other ? OTHER_CITY_ID : CITY_ID);
        config.addProperty("cityName", other ? OTHER_CITY_NAME : CITY_NAME);
        config.addProperty("isV2", !v1City);
        config.addProperty("configVersion", "1");
        config.add("base", base);
        config.add("features", features);
        JsonObject sentry = new JsonObject();
        sentry.addProperty("enabled", bugReports);
        JsonObject tools = new JsonObject();
        tools.add("sentry", sentry);
        config.add("tools", tools);
        addSystemFeatures(config);
        addV1MenuFeatures(config);
        addAdminSettings(config);
        addV1ShiftFeatures(config);
        addV1DemandFeatures(config);
        addV1CancelFeatures(config);
        return ok(config);
    }

    /** Signing out (the v1 map's menu): the call is counted among the v1 calls, and the session ends. */
    private MockResponse logout() {
        v1Calls.add("account/driver/logout");
        signedInUser = null;
        return ok(new JsonObject());
    }

    /** E-mail and password sign-in: the configured user's identity with a token, or invalid credentials. */
    private MockResponse authenticate(JsonObject request) {
        if (!username.equalsIgnoreCase(String.valueOf(text(request, "email"))) || !password.equals(text(request, "password"))) {
            return new MockResponse().setResponseCode(401).setBody("{\"error\":\"InvalidCredentialsError\"}");
        }
        signedInUser = username;
        JsonObject identity = new JsonObject();
        identity.addProperty("acctType", 1);
        identity.addProperty("id", Math.abs((long) username.hashCode()));
        identity.addProperty("authToken", UUID.randomUUID().toString());
        JsonObject reply = new JsonObject();
        reply.add("myIdentity", identity);
        return ok(reply);
    }

    private MockResponse driverDrmId(HttpUrl url) {
        String identifier = url.queryParameter("identifier");
        JsonObject reply = new JsonObject();
        reply.addProperty("cityId", url.queryParameter("city_id"));
        reply.addProperty("tenantId", url.queryParameter("tenant_id"));
        reply.addProperty("drmId", "drm-" + identifier);
        return ok(reply);
    }

    private MockResponse driverInfo() {
        String user = signedInUser;
        if (user == null) {
            return notSignedIn();
        }
        String name = user.contains("@") ? user.substring(0, user.indexOf('@')) : user;
        JsonObject reply = new JsonObject();
        reply.addProperty("originId", String.valueOf(Math.abs((long) username.hashCode())));
        reply.addProperty("firstName", name);
        reply.addProperty("lastName", "Driver");
        reply.addProperty("displayName", name + " Driver");
        reply.addProperty("vendorId", TENANT_ID);
        reply.addProperty("phoneNumber", "+10000000000");
        if (consentStatus != null) {
            reply.addProperty("consentStatus", consentStatus);
        }
        return ok(reply);
    }

    private MockResponse availableShifts() {
        if (shiftsUnavailable) {
            return new MockResponse().setResponseCode(503).setBody("{\"error\":\"shift service unavailable\"}");
        }
        JsonArray plates = new JsonArray();
        plates.add("STAND-1");
        JsonObject reply = new JsonObject();
        reply.add("availablePlates", plates);
        JsonObject booked = new JsonObject();
        booked.addProperty("shiftId", "shift-" + signedInUser);
        booked.addProperty("type", "PREBOOKED");
        booked.addProperty("licensePlate", "STAND-1");
        booked.addProperty("description", "Booked shift");
        JsonArray shifts = new JsonArray();
        shifts.add(booked);
        reply.add("availableShifts", shifts);
        reply.add("plannedShifts", plannedShifts());
        return ok(reply);
    }

    private MockResponse startShift(JsonObject request) {
        shiftOn = true;
        licensePlate = text(request, "licensePlate");
        breakStatus = "AVAILABLE";
        tasksDone.clear();
        stopsDone.clear();
        arrivedStop = null;
        planChanged();
        return fengOk();
    }

    private static MockResponse notSignedIn() {
        return new MockResponse().setResponseCode(401).setBody("{\"error\":\"not signed in\"}");
    }

    private MockResponse fengOk() {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "OK");
        return ok(reply);
    }

    /** The driver's plan: while the shift is on, a pickup stop and a drop-off stop, less those done. */
    private JsonObject plan() {
        String driver = signedInUser;
        JsonArray stops = new JsonArray();
        if (shiftOn && !autoEndShift) {
            for (JsonObject stop : planStops()) {
                stops.add(stop);
            }
        }
        JsonObject plan = new JsonObject();
        plan.addProperty("cityId", Integer.parseInt(CITY_ID));
        plan.addProperty("driverId", driver);
        plan.addProperty("licensePlate", licensePlate);
        plan.addProperty("planId", "plan-" + driver);
        plan.addProperty("shiftId", shiftOn ? "shift-" + driver + (shiftNumber > 1 ? "-" + shiftNumber : "") : null);
        plan.addProperty("shiftStatus", shiftOn ? "ON" : "OFF");
        plan.addProperty("tenantId", TENANT_ID);
        plan.addProperty("vehicleId", licensePlate);
        plan.add("stopPoints", stops);
        plan.addProperty("serverReceiptTs", now());
        plan.addProperty("navigationMethod", "INTERNAL_NAVIGATION");
        plan.add("flags", planFlags());
        plan.addProperty("autoShiftSwitchOnStopArrival", autoSwitchShift);
        plan.addProperty("lineName", "Line " + shiftNumber);
        if (shiftOn) {
            plan.add("driverRequests", driverRequests());
        }
        if (shiftOn && autoEndShift) {
            plan.addProperty("plannedEndTs", bookedShiftStart + 1800);
        }
        if (shiftOn && shiftComment != null) {
            JsonObject comment = new JsonObject();
            comment.addProperty("uuid", "comment-1");
            comment.addProperty("content", shiftComment);
            comment.addProperty("createdAt", (long) bookedShiftStart);
            plan.add("comment", comment);
        }
        return plan;
    }

    private List<JsonObject> planStops() {
        List<JsonObject> stops = new ArrayList<>();
        for (String[] s : stopsWithAdded()) {
            if (stopsDone.contains(s[0])) {
                continue;
            }
            double offset = Double.parseDouble(s[3]);
            JsonObject location = new JsonObject();
            location.addProperty("lat", CITY_LAT + offset);
            location.addProperty("lng", CITY_LNG + offset);
            location.addProperty("description", s[2].equals("PICKUP") ? "Pickup point" : "Drop-off point");
            JsonArray tasks = new JsonArray();
            if (!tasksDone.contains(s[1])) {
                JsonObject task = new JsonObject();
                task.addProperty("id", s[1]);
                task.addProperty("numberOfPassengers", 1);
                task.add("capacityTypes", new JsonArray());
                task.addProperty("plannedTs", planUpdateTs + offset * 100000);
                task.addProperty("rideType", "SHARED");
                task.addProperty("riderExternalId", "rider-1");
                task.addProperty("riderName", "Rider One");
                task.addProperty("taskNote", "");
                task.addProperty("type", s[2]);
                task.addProperty("requestId", "request-1");
                if (riderScanning) {
                    task.addProperty("qrCode", "4200" + s[1].substring(s[1].indexOf('-') + 1));
                }
                if (ridePayments && s[2].equals("PICKUP")) {
                    task.add("payment", ridePayment());
                }
                if (fareValidator && s[2].equals("PICKUP")) {
                    task.add("payment", farePayment());
                }
                tasks.add(task);
            }
            JsonObject stop = new JsonObject();
            stop.add("breakTasks", new JsonArray());
            stop.addProperty("id", s[0]);
            stop.add("location", location);
            JsonObject geoDetails = new JsonObject();
            geoDetails.addProperty("streetName", s[4]);
            geoDetails.addProperty("intersectionDescription", s[4]);
            geoDetails.addProperty("placeId", "place-" + s[0]);
            if (fareValidator) {
                geoDetails.addProperty("placeOfBusiness", "{\"arriva_codes\":{\"product_code\":\"" + FARE_PRODUCT + "\"}}");
            }
            stop.add("geoDetails", geoDetails);
            stop.addProperty("plannedTs", planUpdateTs + offset * 100000 - plannedBeforeEta());
            boolean arrived = s[0].equals(arrivedStop);
            stop.addProperty("pointStatus", arrived ? "STOPPED_AT" : "HEADING_TOWARDS");
            if (arrived) {
                stop.addProperty("arrivedAtStopTs", arrivedTs);
            }
            stop.add("rideTasks", tasks);
            stop.addProperty("type", "STOP");
            stop.add("waitTasks", new JsonArray());
            stop.addProperty("disableExternalNavigation", false);
            boolean fixed = fixedPickupStop && s[2].equals("PICKUP");
            stop.addProperty("isFixedStop", fixed);
            if (fixed) {
                // A fixed stop's bus leaves at its planned departure, an hour after the planned arrival.
                stop.addProperty("plannedDepartureTs", planUpdateTs + offset * 100000 + 3600);
                stop.addProperty("isTimepoint", true);
            } else if (passedStops) {
                // A stop without a wait is left as the van arrives: its planned departure is its planned arrival.
                stop.addProperty("plannedDepartureTs", planUpdateTs + offset * 100000);
            }
            stop.addProperty("isShiftSwitchStop", autoSwitchShift && s[0].equals(SWITCH_STOP));
            stop.addProperty("locationless", false);
            stops.add(stop);
        }
        return stops;
    }

    private JsonObject heartbeatConfig() {
        JsonObject reply = new JsonObject();
        reply.addProperty("id", "heartbeat-1");
        reply.addProperty("highFrequencyPaceInSecs", 5);
        reply.addProperty("normalFrequencyPaceInSecs", 15);
        reply.addProperty("lowFrequencyPaceInSecs", 60);
        return reply;
    }

    /** The heartbeats received (their bodies, as the app sent them), in order. */
    private final List<JsonObject> heartbeats = new ArrayList<>();

    public synchronized List<JsonObject> getHeartbeats() {
        return new ArrayList<>(heartbeats);
    }

    /** Tells the app when its plan and route last changed, so it fetches them again after a change. */
    private JsonObject heartbeat() {
        String driver = signedInUser;
        JsonObject plan = new JsonObject();
        plan.addProperty("id", "plan-" + driver);
        plan.addProperty("requestStatus", driver != null ? "SUCCESS" : "FAILURE");
        plan.addProperty("planUpdateTs", planUpdateTs);
        JsonObject navigation = new JsonObject();
        navigation.addProperty("id", "route-" + routeVersion);
        navigation.addProperty("requestStatus", driver != null ? "SUCCESS" : "FAILURE");
        navigation.addProperty("etaChangedSignificantlyTs", planUpdateTs);
        JsonObject reply = new JsonObject();
        reply.add("executionPlan", plan);
        reply.add("navigation", navigation);
        reply.addProperty("heartbeatConfigurationsId", "heartbeat-1");
        return reply;
    }

    /** The route from the city center through the stops left. */
    private JsonObject route() {
        JsonArray points = new JsonArray();
        JsonObject start = new JsonObject();
        JsonObject center = new JsonObject();
        center.addProperty("lat", rerouteFrom == null ? CITY_LAT : rerouteFrom[0]);
        center.addProperty("lng", rerouteFrom == null ? CITY_LNG : rerouteFrom[1]);
        start.add("location", center);
        start.addProperty("id", "start");
        start.addProperty("pointType", "PASS_THROUGH");
        points.add(start);
        if (shiftOn && guidance && rerouteFrom == null) {
            points.add(turnPoint());
        }
        if (shiftOn) {
            for (JsonObject stop : planStops()) {
                JsonObject point = new JsonObject();
                point.add("location", stop.get("location"));
                point.addProperty("id", stop.get("id").getAsString());
                point.addProperty("eta", stop.get("plannedTs").getAsDouble() + plannedBeforeEta());
                point.addProperty("pointType", "STOP");
                // A route's stop is the maneuver of arriving there.
                point.add("instruction", instruction("arrive-" + stop.get("id").getAsString(), "STOP", null));
                points.add(point);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("id", "route-" + routeVersion);
        reply.add("routePoints", points);
        reply.addProperty("executionPlanId", "plan-" + signedInUser);
        reply.addProperty("serverReceiptTs", now());
        return reply;
    }

    private MockResponse updateStopStatus(JsonObject request) {
        String stopId = text(request, "stopId");
        String status = text(request, "statusType");
        boolean left = stopsDone.contains(stopId) && "DEPARTED".equals(status);
        boolean known = stopId != null && (stopId.equals("stop-1") || stopId.equals("stop-2")) && !stopsDone.contains(stopId);
        if (!known && "DEPARTED".equals(status) && stopsDone.contains(stopId)) {
            // The driver left this stop already: the departure stands.
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            return ok(reply);
        }
        if (known && "ARRIVED".equals(status) && autoSwitchShift && stopId.equals(SWITCH_STOP)) {
            switchToNextShift();
        } else if (known && "ARRIVED".equals(status)) {
            arrivedStop = stopId;
            arrivedTs = now();
        } else if (known && "DEPARTED".equals(status)) {
            stopsDone.add(stopId);
            arrivedStop = null;
        }
        if (known) {
            planChanged();
        }
        // A departure from a stop that is already left changes nothing and is answered as done.
        JsonObject reply = new JsonObject();
        reply.addProperty("success", known || left);
        return known || left ? ok(reply) : new MockResponse().setResponseCode(400).setBody(reply.toString());
    }

    /** A pickup or drop-off of a task of the plan, at its stop, of that type and not done yet (also once the stop is left); the plan no longer lists it. */
    private MockResponse riderTask(JsonObject request, String type) {
        String taskId = text(request, "taskId");
        boolean inPlan = false;
        for (String[] s : PLAN_STOPS) {
            inPlan |= s[1].equals(taskId) && s[2].equals(type) && s[0].equals(text(request, "stopId"));
        }
        if (!shiftOn || !inPlan || tasksDone.contains(taskId)) {
            return new MockResponse().setResponseCode(400).setBody("{\"status\":\"UNKNOWN_TASK\"}");
        }
        tasksDone.add(taskId);
        if (request.has("paymentMethodId") && !request.get("paymentMethodId").isJsonNull()) {
            paymentMethods.put(taskId, request.get("paymentMethodId").getAsInt());
        }
        if ("NO_SHOW".equals(text(request, "status")) && request.get("noShowDetails") instanceof JsonObject) {
            noShowReasons.put(taskId, text(request.getAsJsonObject("noShowDetails"), "noShowReasonId"));
        }
        planChanged();
        JsonObject reply = new JsonObject();
        reply.addProperty("status", text(request, "status"));
        return ok(reply);
    }

    /** The rental service: each call checks the rental's status and moves it on. */
    private MockResponse rental(String call, HttpUrl url, JsonObject request) {
        String tenant = url.queryParameter("tenant_id") != null ? url.queryParameter("tenant_id") : text(request, "tenantId");
        if (signedInUser == null || !TENANT_ID.equals(tenant)) {
            return notSignedIn();
        }
        String status = getRentalStatus();
        switch (call) {
            case "GetRental":
                return ok(rentalInfo());
            case "GetRentalByVanId":
                return ok(String.valueOf(url.queryParameter("license_plate")).equals(rentalPlate) ? rentalInfo() : noRental());
            case "CreateRental":
                if (isRentalOpen(status)) {
                    return rentalFailure("ActiveRentalAlreadyExistsForDriver", "the driver has a rental");
                }
                rentalCount++;
                rentalId = "rental-" + rentalCount;
                rentalPlate = text(request, "licensePlate");
                rentalStatus = "NEW_RENTAL";
                rentalWebviewReady = false;
                storedPhotos.clear();
                return rentalSuccess();
            case "SetWebviewStatus":
                if (!isRentalOpen(status)) {
                    return rentalFailure("RENTAL_NOT_FOUND", "no rental");
                }
                rentalWebviewReady = request.has("isWebviewReady") && request.get("isWebviewReady").getAsBoolean();
                return rentalSuccess();
            case "GetInspectionUrls":
                return isRentalOpen(status) ? inspectionUrls(status) : rentalFailure("RENTAL_NOT_FOUND", "no rental");
            case "CompleteInspection":
                if (!storedPhotos.containsAll(photoKeys(status))) {
                    return rentalFailure("INSPECTION_PHOTOS_MISSING", "not every photo is uploaded");
                }
                if ("NEW_RENTAL".equals(status)) {
                    rentalStatus = "PRE_RENTAL_INSPECTION_COMPLETE";
                } else if ("ONGOING".equals(status)) {
                    rentalStatus = "POST_RENTAL_INSPECTION_COMPLETE";
                } else {
                    return rentalFailure("WRONG_RENTAL_STATUS", status);
                }
                return rentalSuccess();
            case "StartRental":
                if (!("NEW_RENTAL".equals(status) && !rentalInspection && rentalWebviewReady)
                        && !"PRE_RENTAL_INSPECTION_COMPLETE".equals(status)) {
                    return rentalFailure("WRONG_RENTAL_STATUS", status);
                }
                rentalStatus = "ONGOING";
                return rentalSuccess();
            case "UnlockVehicle":
            case "LockVehicle":
            case "EnableIgnition":
                if (!"ONGOING".equals(status)) {
                    return rentalFailure("WRONG_RENTAL_STATUS", status);
                }
                if (call.equals("EnableIgnition")) {
                    ignitionEnabled = true;
                } else {
                    vehicleLocked = call.equals("LockVehicle");
                }
                return rentalSuccess();
            case "CreateClientDevice":
                return shortLoop && isRentalOpen(status) ? createClientDevice(text(request, "sessionRequestToken")) : rentalFailure("WRONG_RENTAL_STATUS", status);
            case "CreateVirtualKey":
                return shortLoop && isRentalOpen(status) ? createVirtualKey() : rentalFailure("WRONG_RENTAL_STATUS", status);
            case "EndRental":
                if (!("ONGOING".equals(status) && !rentalInspection) && !"POST_RENTAL_INSPECTION_COMPLETE".equals(status)) {
                    return rentalFailure("WRONG_RENTAL_STATUS", status);
                }
                rentalStatus = "CLOSED";
                ignitionEnabled = false;
                vehicleLocked = true;
                return rentalSuccess();
            default:
                return noSuchEndpoint(call);
        }
    }

    private static boolean isRentalOpen(String status) {
        return !status.equals("NOT_EXISTS") && !status.equals("CLOSED");
    }

    /** The driver's rental with the provider's flow: attestation always, inspection and vehicle access on the phone as set. */
    private JsonObject rentalInfo() {
        JsonObject reply = noRental();
        reply.addProperty("rentalStatus", getRentalStatus());
        if (isRentalOpen(getRentalStatus())) {
            reply.addProperty("rentalId", rentalId);
            reply.addProperty("providerRentalId", "provider-" + rentalId);
            reply.addProperty("licensePlate", rentalPlate);
            reply.addProperty("isWebviewReady", rentalWebviewReady);
        }
        return reply;
    }

    private JsonObject noRental() {
        JsonObject flow = new JsonObject();
        flow.addProperty("providerDisplayName", "Stand-in Rentals");
        flow.addProperty("showAttestation", true);
        flow.addProperty("showInspection", rentalInspection ? "VIA_ONLY" : "NONE");
        flow.addProperty("showVehicleAccess", vehicleAccess);
        flow.addProperty("isRental", true);
        JsonObject reply = new JsonObject();
        reply.addProperty("rentalStatus", "NOT_EXISTS");
        reply.addProperty("rentalProvider", RENTAL_PROVIDER);
        reply.addProperty("isShortloopEnabled", shortLoop);
        reply.add("rentalFlowInfo", flow);
        return reply;
    }

    /** One pre-signed form post per wheel position, to this server's storage/ path, keyed by rental and inspection. */
    private MockResponse inspectionUrls(String status) {
        JsonArray urls = new JsonArray();
        for (String key : photoKeys(status)) {
            JsonObject aws = new JsonObject();
            aws.addProperty("key", key);
            aws.addProperty("x-amz-security-token", "token-" + rentalId);
            aws.addProperty("policy", "policy-" + rentalId);
            JsonObject data = new JsonObject();
            data.addProperty("url", server.url("/storage/").toString());
            data.add("awsData", aws);
            urls.add(data);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "SUCCESS");
        reply.add("urls", urls);
        return ok(reply);
    }

    private List<String> photoKeys(String status) {
        List<String> keys = new ArrayList<>();
        if (rentalInspection) {
            for (String wheel : WHEELS) {
                keys.add(rentalId + "/" + ("NEW_RENTAL".equals(status) ? "start" : "end") + "/" + wheel + ".jpg");
            }
        }
        return keys;
    }

    /** Object storage: a form post with a key and a file is kept under the key. */
    private MockResponse storePhoto(RecordedRequest request) {
        String form = request.getBody().readUtf8();
        java.util.regex.Matcher key = java.util.regex.Pattern
                .compile("name=\"key\"\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]+)").matcher(form);
        if (!"POST".equals(request.getMethod()) || !key.find() || !form.contains("name=\"file\"")) {
            return new MockResponse().setResponseCode(400).setBody("<Error>MalformedPOSTRequest</Error>");
        }
        storedPhotos.add(key.group(1));
        return new MockResponse().setResponseCode(204);
    }

    private MockResponse rentalSuccess() {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "SUCCESS");
        return ok(reply);
    }

    private MockResponse rentalFailure(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "FAILURE");
        reply.addProperty("errorCode", code);
        reply.addProperty("error", message);
        return ok(reply);
    }

    /**
     * The rental service hands the session request token ("1$" and Base64 JSON with the phone's keys) to the key
     * server, which makes a client device for it and answers with the session response token: the key server's
     * address (this server's kaas/), the device's API key and secret, and the middleware public key.
     */
    private MockResponse createClientDevice(String sessionRequestToken) {
        String[] parts = sessionRequestToken == null ? new String[0] : sessionRequestToken.split("\\$", 2);
        if (parts.length != 2 || !parts[0].equals("1")) {
            return rentalFailure("INVALID_SESSION_REQUEST_TOKEN", "not a session request token");
        }
        JsonObject device = JsonParser.parseString(new String(java.util.Base64.getMimeDecoder().decode(parts[1]),
                java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        String apiKey = UUID.randomUUID().toString();
        device.addProperty("secretKey", UUID.randomUUID().toString());
        clientDevices.put(apiKey, device);
        JsonObject clear = new JsonObject();
        HttpUrl keyServer = server.url("/kaas/");
        clear.addProperty("url", keyServer.host() + ":" + keyServer.port() + keyServer.encodedPath());
        clear.addProperty("apiKey", apiKey);
        clear.addProperty("secretKey", device.get("secretKey").getAsString());
        JsonObject token = new JsonObject();
        token.add("clearTextMessage", clear);
        token.addProperty("backendPublicKey", java.util.Base64.getEncoder().encodeToString(middlewareKeys.getPublic().getEncoded()));
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "SUCCESS");
        reply.addProperty("sessionResponseToken", "1$" + java.util.Base64.getEncoder().encodeToString(
                token.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        return ok(reply);
    }

    /** The rental's virtual key for its car's vehicle box, valid for a day and signed by the middleware key. */
    private MockResponse createVirtualKey() {
        if (clientDevices.isEmpty()) {
            return rentalFailure("MissingClientDeviceIdError", "no client device");
        }
        org.joda.time.DateTime start = new org.joda.time.DateTime();
        JsonObject key = new JsonObject();
        key.addProperty("id", String.valueOf(1000 + virtualKeys.size()));
        key.addProperty("serial_number", virtualKeys.size() + 1);
        key.addProperty("shared_device_id", "box-" + rentalPlate);
        key.addProperty("bluetooth_name", "BOX" + rentalPlate.replaceAll("[^A-Za-z0-9]", ""));
        key.addProperty("shared_device_public_key", java.util.Base64.getEncoder().encodeToString(keyPair().getPublic().getEncoded()));
        key.addProperty("shared_device_module_type", "RABBIT");
        key.addProperty("validity_start_date", start.toString());
        key.addProperty("validity_end_date", start.plusDays(1).toString());
        key.addProperty("interval_start_date", start.toString());
        key.addProperty("interval_end_date", start.plusDays(1).toString());
        key.addProperty("client_device_public_key_online_flag", false);
        key.addProperty("client_device_actions_allowed", "LOCK,UNLOCK");
        key.addProperty("client_device_number_of_actions_allowed", 0);
        key.addProperty("ecu_message_version", 1);
        key.addProperty("version", 1);
        key.addProperty("signature_middleware", sign(key));
        virtualKeys.add(key);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "SUCCESS");
        reply.addProperty("virtualKeyId", key.get("id").getAsString());
        return ok(reply);
    }

    /**
     * The key server's REST calls, for the client devices it made: server time, middleware public key, virtual
     * keys (get, create, update, revoke), client device, ECU messages and commands, RTC sync. A call without a
     * known API key is unauthorized.
     */
    private MockResponse keyServer(RecordedRequest request, String path, JsonObject body) {
        if (!clientDevices.containsKey(String.valueOf(request.getHeader("x-kaas-apikey")))) {
            return new MockResponse().setResponseCode(401).setBody("{\"error\":\"unknown client device\"}");
        }
        JsonObject reply = new JsonObject();
        String method = request.getMethod();
        if (path.equals("mobilevkapi/1/servertime")) {
            reply.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        } else if (path.equals("mobilevkapi/1/middlewarepublickey")) {
            reply.addProperty("public_key", java.util.Base64.getEncoder().encodeToString(middlewareKeys.getPublic().getEncoded()));
        } else if (path.equals("mobilevkapi/1/virtualkeys") && method.equals("GET")) {
            JsonArray keys = new JsonArray();
            virtualKeys.forEach(keys::add);
            reply.add("virtualKeys", keys);
        } else if (path.startsWith("mobilevkapi/1/virtualkeys")) {
            JsonObject key = method.equals("POST") && path.equals("mobilevkapi/1/virtualkeys") ? null
                    : virtualKeys.stream().filter(k -> path.startsWith("mobilevkapi/1/virtualkeys/" + k.get("id").getAsString()))
                    .findFirst().orElse(null);
            if (key == null && !method.equals("POST")) {
                return new MockResponse().setResponseCode(404).setBody("{\"error\":\"no such virtual key\"}");
            }
            if (path.endsWith("/revoke")) {
                virtualKeys.remove(key);
            } else if (key != null) {
                body.entrySet().forEach(e -> key.add(e.getKey(), e.getValue()));
                key.addProperty("signature_middleware", sign(key));
            } else {
                return createVirtualKey();
            }
            reply.add("virtualKey", key);
        } else if (path.equals("mobilevkapi/1/clientdevices")) {
            clientDevices.get(request.getHeader("x-kaas-apikey")).add("update", body);
            reply.addProperty("value", true);
        } else if (path.startsWith("syncgateway/v1/syncgateway/ecumessages/shareddevice/")
                || path.equals("1/syncgateway/ecumessages/mobile") && method.equals("GET")) {
            reply.add("ecuMessages", new JsonArray());
        } else if (path.equals("1/syncgateway/ecumessages/mobile")) {
            reply.addProperty("value", true);
        } else if (path.equals("1/syncgateway/ecumessages/rtc/sync")) {
            JsonObject message = new JsonObject();
            message.addProperty("sharedDeviceId", request.getRequestUrl().queryParameter("sharedDeviceId"));
            message.addProperty("requestId", request.getRequestUrl().queryParameter("requestId"));
            message.addProperty("timestamp", System.currentTimeMillis());
            reply.add("ecuMessage", message);
        } else {
            return noSuchEndpoint(path);
        }
        return ok(reply);
    }

    private static java.security.KeyPair keyPair() {
        try {
            java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("EC");
            generator.initialize(256);
            return generator.generateKeyPair();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The middleware's signature over the key's fields in the order the library checks them. */
    private String sign(JsonObject key) {
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            bytes.write(key.get("id").getAsString().getBytes());
            bytes.write(java.nio.ByteBuffer.allocate(12).putInt(key.get("serial_number").getAsInt())
                    .putInt((int) (org.joda.time.DateTime.parse(key.get("interval_start_date").getAsString()).getMillis() / 1000L))
                    .putInt((int) (org.joda.time.DateTime.parse(key.get("interval_end_date").getAsString()).getMillis() / 1000L)).array());
            bytes.write(key.get("shared_device_id").getAsString().getBytes());
            bytes.write(key.get("bluetooth_name").getAsString().getBytes());
            bytes.write(java.util.Base64.getDecoder().decode(key.get("shared_device_public_key").getAsString()));
            bytes.write(key.get("ecu_message_version").getAsInt());
            bytes.write(key.get("client_device_public_key_online_flag").getAsBoolean() ? 1 : 0);
            bytes.write(key.get("client_device_actions_allowed").getAsString().getBytes());
            bytes.write(java.nio.ByteBuffer.allocate(4).putInt(key.get("client_device_number_of_actions_allowed").getAsInt()).array());
            java.security.Signature signature = java.security.Signature.getInstance("SHA256withECDSA");
            signature.initSign(middlewareKeys.getPrivate());
            signature.update(bytes.toByteArray());
            return java.util.Base64.getEncoder().encodeToString(signature.sign());
        } catch (IOException | java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private void planChanged() {
        planUpdateTs = now();
        routeVersion++;
    }

    private static double now() {
        return System.currentTimeMillis() / 1000.0;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject readBody(RecordedRequest request) {
        String text = request.getBody().readUtf8();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(text);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static MockResponse ok(JsonObject body) {
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    /** The signed-in driver's day plan: the booked shift, for eight hours from its start, ongoing while the shift is on. */
    private JsonArray plannedShifts() {
        JsonArray planned = new JsonArray();
        if (signedInUser == null) {
            return planned;
        }
        double start = bookedShiftStart;
        JsonObject location = new JsonObject();
        location.addProperty("lat", CITY_LAT);
        location.addProperty("lng", CITY_LNG);
        location.addProperty("description", CITY_NAME + " depot");
        JsonObject status = new JsonObject();
        status.addProperty("shiftState", shiftOn ? "ONGOING" : "BEFORE");
        JsonObject shift = new JsonObject();
        shift.addProperty("shiftId", "shift-" + signedInUser);
        shift.addProperty("type", "PREBOOKED");
        shift.addProperty("licensePlate", "STAND-1");
        shift.addProperty("description", "Booked shift");
        shift.addProperty("lineName", "Booked shift");
        shift.add("shiftStatus", status);
        shift.add("startShiftLocation", location);
        shift.add("endShiftLocation", location);
        shift.addProperty("startShiftPlannedTs", start);
        shift.addProperty("endShiftPlannedTs", start + 8 * 3600);
        shift.addProperty("serverTs", now());
        shift.add("plannedShiftBreaks", new JsonArray());
        shift.add("plannedTrips", new JsonArray());
        if (rentalEnabled) {
            shift.add("rentalInfo", shiftRentalInfo("STAND-1"));
        }
        planned.add(shift);
        return planned;
    }

    /** The driver's requests of the plan: the shift's spontaneous break and its status. */
    private JsonObject driverRequests() {
        JsonObject spontaneousBreak = new JsonObject();
        spontaneousBreak.addProperty("status", breakStatus);
        JsonObject requests = new JsonObject();
        requests.add("spontaneousBreak", spontaneousBreak);
        return requests;
    }

    /** A break asked for during the shift is added to the plan; without a shift on there is nothing to add it to. */
    private MockResponse requestBreak() {
        JsonObject reply = new JsonObject();
        if (!shiftOn) {
            reply.addProperty("status", "FAILURE");
            return new MockResponse().setResponseCode(400).setBody(reply.toString());
        }
        breakStatus = "ADDED";
        planChanged();
        reply.addProperty("status", breakStatus);
        return ok(reply);
    }

    /**
     * The city's web pages of the side menu (support page, driver account, ride preferences, shift plan, and the
     * custom menu item's page, opened in the browser), all pages of this server's pages/ path; off unless a caller sets it.
     */
    public boolean menuPages;
    /** The city's in-ride support: e-mail for pay and other issues, and phone support during the shift; off unless a caller sets it. */
    public boolean supportContacts;
    /**
     * The city's emergency button (features.emergencyButton): a long press on the support button publishes an
     * emergency event to this server's notification service; off unless a caller sets it.
     */
    public boolean emergencyButton;
    public static final String SUPPORT_PHONE = "+15550100";
    public static final String SUPPORT_EMAIL = "support@standin.example";
    public static final String PAY_EMAIL = "pay@standin.example";
    private final List<JsonObject> emergencyEvents = new ArrayList<>();

    /** The emergency events published so far (their bodies, as the app sent them). */
    public synchronized List<JsonObject> getEmergencyEvents() {
        return new ArrayList<>(emergencyEvents);
    }

    /** The address of one of the city's web pages (pages/<name> on this server, by its address: a web page's host is a domain or an address). */
    public String pageUrl(String name) {
        return "http://127.0.0.1:" + server.getPort() + "/pages/" + name;
    }

    /**
     * The city's rental through the rental provider's web page (features.rentalMenuItem with its
     * rentalMenuItemLink, the page rental on this server's pages/ path, and the web pages' top bar, with its
     * navigation on), in a city without the day plan; off unless a caller sets it. The page's vehicle commands
     * come to the rental service above.
     */
    public boolean webRental;

    private void addWebRental(JsonObject features) {
        if (webRental) {
            JsonObject rentalMenuItem = new JsonObject();
            rentalMenuItem.addProperty("enabled", true);
            rentalMenuItem.addProperty("rentalMenuItemLink", pageUrl("rental"));
            features.add("rentalMenuItem", rentalMenuItem);
            if (!features.has("webPages")) {
                JsonObject page = new JsonObject();
                page.addProperty("topBarColor", "#1A5FB4");
                page.addProperty("navigation", true);
                JsonObject webPages = new JsonObject();
                webPages.add("other", page);
                features.add("webPages", webPages);
            }
        }
    }

    private void addMenuFeatures(JsonObject features) {
        if (menuPages) {
            JsonObject supportMenuItem = new JsonObject();
            supportMenuItem.addProperty("enabled", true);
            supportMenuItem.addProperty("link", pageUrl("support"));
            features.add("supportMenuItem", supportMenuItem);
            JsonObject account = new JsonObject();
            account.addProperty("enabled", true);
            account.addProperty("driverAccountUrl", pageUrl("account"));
            features.add("driverAccount", account);
            JsonObject ridePreferences = new JsonObject();
            ridePreferences.addProperty("menuShowRidePreferencesMenuItem", true);
            features.add("ridePreferences", ridePreferences);
            JsonObject shiftPlan = new JsonObject();
            shiftPlan.addProperty("enabled", true);
            shiftPlan.addProperty("webPageLink", pageUrl("shift-plan"));
            features.add("shiftPlan", shiftPlan);
            JsonObject customItem = new JsonObject();
            customItem.addProperty("enabled", true);
            customItem.addProperty("customMenuItemOneLink", pageUrl("custom"));
            customItem.addProperty("openInBrowser", true);
            features.add("customMenuItemOne", customItem);
            JsonObject page = new JsonObject();
            page.addProperty("topBarColor", "#1A5FB4");
            page.addProperty("navigation", false);
            JsonObject webPages = new JsonObject();
            webPages.add("accountPage", page);
            webPages.add("other", page);
            features.add("webPages", webPages);
        }
        if (supportContacts) {
            features.add("support", supportContacts());
        }
        if (emergencyButton) {
            JsonObject emergency = new JsonObject();
            emergency.addProperty("enabled", true);
            emergency.addProperty("notificationServiceBaseUrl", getLiveUrl() + "/");
            emergency.addProperty("longClickDurationInSeconds", 2.0);
            emergency.addProperty("phoneNumberToCall", EMERGENCY_PHONE);
            features.add("emergencyButton", emergency);
        }
    }

    private JsonObject supportContacts() {
        JsonObject inRideSupport = new JsonObject();
        inRideSupport.addProperty("enabled", true);
        JsonObject phone = new JsonObject();
        phone.addProperty("enabled", true);
        phone.addProperty("phoneNumber", SUPPORT_PHONE);
        phone.addProperty("displayMode", "DURING_ALL_THE_SHIFT");
        inRideSupport.add("phoneCallSupport", phone);
        JsonObject pay = new JsonObject();
        pay.addProperty("enabled", true);
        pay.addProperty("emailPaySupportAddress", PAY_EMAIL);
        pay.addProperty("emailPaySupportSubject", "Pay issue");
        pay.addProperty("emailPaySupportMessageHeader", "About my pay:");
        inRideSupport.add("emailPaySupport", pay);
        JsonObject other = new JsonObject();
        other.addProperty("enabled", true);
        other.addProperty("emailOtherSupportAddress", SUPPORT_EMAIL);
        other.addProperty("emailOtherSupportSubject", "Other issue");
        other.addProperty("emailOtherSupportMessageHeader", "My issue:");
        inRideSupport.add("emailOtherIssuesSupport", other);
        JsonObject support = new JsonObject();
        support.add("inRideSupport", inRideSupport);
        return support;
    }

    /** An emergency event of the signed-in driver is kept and acknowledged with its publish id; other events are refused. */
    private MockResponse publishEvent(JsonObject request) {
        if (!emergencyButton || signedInUser == null || !"driver-emergency-alert".equals(text(request, "eventType"))) {
            return new MockResponse().setResponseCode(400).setBody("{\"error\":\"event not accepted\"}");
        }
        emergencyEvents.add(request);
        JsonObject reply = new JsonObject();
        reply.addProperty("publishId", text(request, "externalEventId"));
        return ok(reply);
    }

    /** The city's own location permission sheet (features.location.shouldShowCustomPermissionDialog): the day plan asks for foreground and background location before a shift starts; off unless a caller sets it. */
    public boolean locationPermissionDialog;

    /** The city asks drivers for their data tracking consent (features.dataTracking.personalizationEnabled); off unless a caller sets it. */
    public boolean dataTrackingConsent;
    /** The signed-in driver's data tracking consent as the app last sent it, or null. */
    private String consentStatus;

    /** The driver's consent status, as the app last sent it in its driver info update, or null. */
    public synchronized String getConsentStatus() {
        return consentStatus;
    }

    /** The signed-in driver's info update: the consent status it carries is kept and read back with the driver info. */
    private MockResponse setDriverInfo(JsonObject request) {
        if (signedInUser == null) {
            return notSignedIn();
        }
        String status = text(request, "consentStatus");
        if (status != null) {
            consentStatus = status;
        }
        return ok(new JsonObject());
    }

    /** The city's add-rider feature (features.ride.addRider) with its flow, RIDER_COUNTER or WALK_ON_BOOKING; off while null. */
    public String addRiderFlow;
    private JsonObject onBoard;

    /** The riders on board (regular, wav) that the driver last reported for the shift, or null. */
    public synchronized JsonObject getOnBoard() {
        return onBoard;
    }

    private void addRiderFeature(JsonObject features) {
        if (addRiderFlow == null) {
            return;
        }
        JsonObject walkOn = new JsonObject();
        walkOn.addProperty("webPageLink", getLiveUrl() + "/walk-on");
        JsonObject addRider = new JsonObject();
        addRider.addProperty("enabled", true);
        addRider.addProperty("flow", addRiderFlow);
        addRider.add("addWalkOn", walkOn);
        features.getAsJsonObject("ride").add("addRider", addRider);
    }

    /** The driver's count of riders on board, for the shift that is on. */
    private MockResponse passengersCount(JsonObject request) {
        if (!shiftOn || !("shift-" + signedInUser).equals(text(request, "shiftId")) || !request.has("passengers")) {
            return new MockResponse().setResponseCode(400).setBody("{\"status\":\"FAILURE\"}");
        }
        onBoard = request.getAsJsonObject("passengers");
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "SUCCESS");
        return ok(reply);
    }

    /** The stops of the driver's plan in order: stop id, its rider task's id and type, and its offset from the city center. */
    private static final String[][] PLAN_STOPS = {{"stop-1", "task-1", "PICKUP", "0.004", "Main St & 1st Ave"},
            {"stop-2", "task-2", "DROPOFF", "0.012", "Broadway & 5th Ave"}};

    /** Where the plan's stop with the given id stands: latitude and longitude. */
    public static double[] stopLocation(String stopId) {
        for (String[] s : PLAN_STOPS) {
            if (s[0].equals(stopId)) {
                double offset = Double.parseDouble(s[3]);
                return new double[] {CITY_LAT + offset, CITY_LNG + offset};
            }
        }
        throw new IllegalArgumentException(stopId);
    }

    // ---- Turn-by-turn guidance and the off-route path (guidance) ----

    /**
     * The route turns left into Main Street on its way to the first stop (a turn point with its instruction and the
     * voice text to speak), the city's sounds trigger the turn's voice from a kilometer away
     * (features.sounds.trigger), and the off-route path judges the van's last location against the route: more than
     * 50 m off it, the van is off the route, and the route starts again from there; off unless a caller sets it.
     */
    public boolean guidance;
    /** Where the route was made again for a van that left it, or null while it runs from the city center. */
    private double[] rerouteFrom;
    private int offRouteCalls;
    /** The turn of the route: 300 m north of the city center. */
    public static final double[] TURN = {CITY_LAT + 0.0027, CITY_LNG};

    private JsonObject turnPoint() {
        JsonObject location = new JsonObject();
        location.addProperty("lat", TURN[0]);
        location.addProperty("lng", TURN[1]);
        JsonObject point = new JsonObject();
        point.add("location", location);
        point.addProperty("id", "turn-1");
        point.addProperty("pointType", "PASS_THROUGH");
        point.add("instruction", instruction("turn-1", "LEFT", "Main Street"));
        return point;
    }

    private static JsonObject instruction(String id, String type, String street) {
        JsonObject instruction = new JsonObject();
        instruction.addProperty("id", id);
        instruction.addProperty("type", type);
        if (street != null) {
            JsonObject target = new JsonObject();
            target.addProperty("type", "STREET");
            target.addProperty("name", street);
            target.add("extraDetails", new JsonObject());
            instruction.add("target", target);
        }
        JsonArray voice = new JsonArray();
        if (street != null) {
            JsonObject say = new JsonObject();
            say.addProperty("distance", 300);
            say.addProperty("text", "Turn left onto " + street);
            voice.add(say);
        }
        instruction.add("voiceInstructions", voice);
        instruction.add("aggregatedInstructions", new JsonArray());
        return instruction;
    }

    private void addGuidanceSounds(JsonObject features) {
        if (guidance) {
            JsonObject trigger = new JsonObject();
            trigger.addProperty("turnAdvancedTriggerMinDistance", 50);
            trigger.addProperty("turnAdvancedTriggerMaxDistance", 1000);
            trigger.addProperty("turnImmediateTriggerDistance", 30);
            JsonObject sounds = new JsonObject();
            sounds.addProperty("isNavigationSoundsEnabled", true);
            sounds.add("trigger", trigger);
            features.add("sounds", sounds);
        }
    }

    /** Off the route when the van's last location is more than 50 m from it: then the route starts again there. */
    private MockResponse offRoute(JsonObject request) {
        JsonArray history = request.has("locationsHistory") ? request.getAsJsonArray("locationsHistory") : new JsonArray();
        if (!guidance || !shiftOn || history.size() == 0) {
            return new MockResponse().setResponseCode(404).setBody("{\"error\":\"no route to judge\"}");
        }
        offRouteCalls++;
        JsonObject last = history.get(history.size() - 1).getAsJsonObject();
        double[] van = {last.get("lat").getAsDouble(), last.get("lng").getAsDouble()};
        boolean off = metersFromRoute(van) > 50;
        if (off) {
            rerouteFrom = van;
            routeVersion++;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("isOffRoute", off);
        return ok(reply);
    }

    /** The distance from the route (start, the turn, the stops left), on a flat local grid, in meters. */
    private double metersFromRoute(double[] van) {
        List<double[]> route = new ArrayList<>();
        route.add(rerouteFrom == null ? new double[] {CITY_LAT, CITY_LNG} : rerouteFrom);
        if (rerouteFrom == null) {
            route.add(TURN);
        }
        for (JsonObject stop : planStops()) {
            JsonObject location = stop.getAsJsonObject("location");
            route.add(new double[] {location.get("lat").getAsDouble(), location.get("lng").getAsDouble()});
        }
        double mPerLat = 111_320;
        double mPerLng = 111_320 * Math.cos(Math.toRadians(CITY_LAT));
        double best = Double.MAX_VALUE;
        for (int i = 0; i + 1 < route.size(); i++) {
            double ax = route.get(i)[1] * mPerLng, ay = route.get(i)[0] * mPerLat;
            double bx = route.get(i + 1)[1] * mPerLng, by = route.get(i + 1)[0] * mPerLat;
            double px = van[1] * mPerLng, py = van[0] * mPerLat;
            double length = (bx - ax) * (bx - ax) + (by - ay) * (by - ay);
            double t = length == 0 ? 0 : Math.max(0, Math.min(1, ((px - ax) * (bx - ax) + (py - ay) * (by - ay)) / length));
            best = Math.min(best, Math.hypot(px - (ax + t * (bx - ax)), py - (ay + t * (by - ay))));
        }
        return best;
    }

    /** How many times the app asked whether the van is off its route. */
    public synchronized int getOffRouteCalls() {
        return offRouteCalls;
    }

    /** Where the route was made again after the van left it, or null. */
    public synchronized double[] getRerouteFrom() {
        return rerouteFrom;
    }

    // ---- The switch to the next shift by itself (autoSwitchShift) ----

    /**
     * The plan switches the driver to the next shift on arrival at the shift's switch stop (the first stop): it says
     * so (autoShiftSwitchOnStopArrival) and marks the stop (isShiftSwitchStop), and the city's
     * features.ride.autoSwitchShift times the switch and shows its notification for a minute; off unless a caller
     * sets it.
     */
    public boolean autoSwitchShift;
    private static final String SWITCH_STOP = "stop-1";
    /** The driver's shift of the day: 1, then 2 once switched to the next one (its line is "Line 2"). */
    private int shiftNumber = 1;

    private void addAutoSwitchShift(JsonObject ride) {
        if (autoSwitchShift) {
            JsonObject autoSwitch = new JsonObject();
            autoSwitch.addProperty("switchShiftTimeoutInSeconds", 90);
            autoSwitch.addProperty("notificationDurationInSeconds", 60);
            ride.add("autoSwitchShift", autoSwitch);
        }
    }

    /** The driver is on the next shift, whose plan has the same stops to do. */
    private void switchToNextShift() {
        shiftNumber++;
        tasksDone.clear();
        stopsDone.clear();
        arrivedStop = null;
    }

    // ---- Navigating with Waze (waze) ----

    /**
     * The city lets drivers navigate to the stop with Waze (features.ride.externalNavigation.wazeEnabled), from the
     * Waze button, with no automatic start; back in the app within 100 m of the stop; off unless a caller sets it.
     */
    public boolean waze;

    private void addWaze(JsonObject ride) {
        if (waze) {
            JsonObject externalNavigation = new JsonObject();
            externalNavigation.addProperty("wazeEnabled", true);
            externalNavigation.addProperty("autoStartEnabled", false);
            externalNavigation.addProperty("distanceThresholdToReturnToAppInMeters", 100);
            externalNavigation.addProperty("autoStartDurationMilis", 10000);
            ride.add("externalNavigation", externalNavigation);
        }
    }

    // ---- Stops passed without a report (passedStops) ----

    /**
     * The city looks for stops that the van drove past without the driver reporting them (features.ride.detectPassedStops
     * in mode ON): the app scores the GPS track every second and asks the driver from a score of 50; it completes no
     * stop by itself (no score reaches 101); off unless a caller sets it.
     */
    public boolean passedStops;

    private void addPassedStops(JsonObject ride) {
        if (passedStops) {
            JsonObject detect = new JsonObject();
            detect.addProperty("mode", "ON");
            detect.addProperty("frequencyInSeconds", 1);
            detect.addProperty("promptThreshold", 50);
            detect.addProperty("autoCompleteThreshold", 101);
            detect.addProperty("replayTimeoutAfterPromptThresholdDetectedInSeconds", 1);
            ride.add("detectPassedStops", detect);
        }
    }

    // ---- Timeliness (timelinessEarlyLate) ----

    /**
     * The city tells the driver how early or late the van runs (features.timelinessEarlyLate, with its notice of late
     * stops ahead), and the plan puts each stop 20 minutes before the route's ETA there, so the van runs late; off
     * unless a caller sets it.
     */
    public boolean timelinessEarlyLate;

    private void addTimeliness(JsonObject features) {
        if (timelinessEarlyLate) {
            JsonObject timeliness = new JsonObject();
            timeliness.addProperty("enabled", true);
            timeliness.addProperty("showNotificationForFutureStops", true);
            features.add("timelinessEarlyLate", timeliness);
        }
    }

    /** How many seconds before the route's ETA the plan puts a stop. */
    private int plannedBeforeEta() {
        return timelinessEarlyLate ? 1200 : 0;
    }

    /** The stops of the plan that the driver left (or that the app reported left). */
    public synchronized Set<String> getStopsDone() {
        return new HashSet<>(stopsDone);
    }

    // ---- A pickup added to the plan mid-shift (addPickup) ----

    /** The pickup that the dispatcher added before the plan's stops, or null. */
    private String[] addedPickup;

    /** A new rider books: the plan gets a pickup before its stops, on Park Ave, and changes. */
    public synchronized void addPickup() {
        addedPickup = new String[] {"stop-0", "task-0", "PICKUP", "0.002", "Park Ave & 2nd St"};
        planChanged();
    }

    private List<String[]> stopsWithAdded() {
        List<String[]> stops = new ArrayList<>();
        if (addedPickup != null) {
            stops.add(addedPickup);
        }
        stops.addAll(java.util.Arrays.asList(PLAN_STOPS));
        return stops;
    }

    /** The number of the driver's shift of the day: 1, or more after switches to the next shift. */
    public synchronized int getShiftNumber() {
        return shiftNumber;
    }

    /** The rider tasks (ids) that the driver reported picked up or dropped off during the shift. */
    public synchronized Set<String> getTasksDone() {
        return new HashSet<>(tasksDone);
    }

    /**
     * The city's ride features: the reasons a driver gives for a no-show (features.ride.noShow.reason) and for
     * leaving a stop before its wait ends (features.ride.leaveStation: whether a reason lets the driver go early).
     */
    private JsonObject rideFeatures() {
        JsonArray noShowReasons = new JsonArray();
        noShowReasons.add(reason("rider-absent", "Rider not at the stop", null));
        noShowReasons.add(reason("rider-refused", "Rider refused the ride", null));
        JsonObject noShowReason = new JsonObject();
        noShowReason.addProperty("enabled", true);
        noShowReason.add("reasonsItems", noShowReasons);
        JsonObject noShow = new JsonObject();
        noShow.add("reason", noShowReason);
        JsonArray leaveReasons = new JsonArray();
        leaveReasons.add(reason("vehicle-full", "early_leave_reason_vehicle_full", true));
        leaveReasons.add(reason("no-riders-waiting", "early_leave_reason_no_riders", false));
        JsonObject leaveStation = new JsonObject();
        leaveStation.addProperty("earlyLeaveTolerance", "DEPENDING_ON_REASON");
        leaveStation.add("earlyLeaveStationReasons", leaveReasons);
        JsonObject ride = new JsonObject();
        ride.add("noShow", noShow);
        ride.add("leaveStation", leaveStation);
        if (callRider) {
            JsonObject call = new JsonObject();
            call.addProperty("enabled", true);
            ride.add("callRider", call);
        }
        if (moreOptionsItems != null) {
            JsonObject moreOptions = new JsonObject();
            moreOptions.add("moreOptionsMenuItems", new com.google.gson.Gson().toJsonTree(moreOptionsItems));
            ride.add("moreOptionsMenu", moreOptions);
        }
        return ride;
    }

    private static JsonObject reason(String id, String stringKey, Boolean allowEarlyLeave) {
        JsonObject reason = new JsonObject();
        reason.addProperty("id", id);
        reason.addProperty("stringKey", stringKey);
        if (allowEarlyLeave != null) {
            reason.addProperty("allowEarlyLeave", allowEarlyLeave);
        }
        return reason;
    }

    /** The reason id that the driver gave for each rider task marked as a no-show. */
    private final java.util.Map<String, String> noShowReasons = new java.util.HashMap<>();

    /** The reason id sent with the no-show of the given task, or null while it is not marked as a no-show. */
    public synchronized String getNoShowReason(String taskId) {
        return noShowReasons.get(taskId);
    }

    /**
     * The pickup stop is a fixed stop of a line (isFixedStop, with a planned departure): the driver waits there until
     * it, unless leaving early; off unless a caller sets it.
     */
    public boolean fixedPickupStop;
    /** The city's call-rider feature (features.ride.callRider) and its call bridge (comms/callRider); off unless a caller sets it. */
    public boolean callRider;
    private final List<String> calledRides = new ArrayList<>();

    /** The rides whose riders the driver asked the bridge to call, in order. */
    public synchronized List<String> getCalledRides() {
        return new ArrayList<>(calledRides);
    }

    /** The call bridge: rings the driver's phone and connects it to the rider of a ride of the shift's plan. */
    private MockResponse callRiderRequest(JsonObject request) {
        if (!callRider || !shiftOn || !"request-1".equals(text(request, "rideId"))) {
            return new MockResponse().setResponseCode(400).setBody("{\"status\":\"UNKNOWN_RIDE\"}");
        }
        calledRides.add(text(request, "rideId"));
        return ok(new JsonObject());
    }

    /**
     * The pickup's rider pays: the ride shows a ticket to present (its current method) or pays cash on board, and
     * the city lets the driver change the rider's method (features.tasksList.paymentMethods); off unless a caller
     * sets it.
     */
    public boolean ridePayments;
    private final java.util.Map<String, Integer> paymentMethods = new java.util.HashMap<>();

    /** The payment method id sent with the pickup or drop-off of the given task, or null. */
    public synchronized Integer getPaymentMethod(String taskId) {
        return paymentMethods.get(taskId);
    }

    private void paymentFeatures(JsonObject features) {
        if (!ridePayments) {
            return;
        }
        JsonObject payments = new JsonObject();
        payments.addProperty("allowDriverToChangeRiderPmOnBoard", true);
        JsonObject tasksList = new JsonObject();
        tasksList.add("paymentMethods", payments);
        features.add("tasksList", tasksList);
    }

    private static JsonObject ridePayment() {
        JsonObject ticket = paymentMethod(1, "Ticket", false);
        ticket.addProperty("riderShouldPresentPaymentMethod", true);
        JsonArray methods = new JsonArray();
        methods.add(ticket);
        methods.add(paymentMethod(2, "Cash", true));
        JsonObject payment = new JsonObject();
        payment.addProperty("totalRideCost", 2.5);
        payment.addProperty("currency", "USD");
        payment.add("currentPaymentMethod", ticket);
        payment.add("availablePaymentMethods", methods);
        return payment;
    }

    private static JsonObject paymentMethod(int id, String name, boolean payOnBoard) {
        JsonObject method = new JsonObject();
        method.addProperty("id", id);
        method.addProperty("displayName", name);
        method.addProperty("amountToPay", 2.5);
        method.addProperty("payOnBoard", payOnBoard);
        method.addProperty("type", name.toLowerCase());
        return method;
    }

    /**
     * The city collects fares on its vehicles' validator (features.tasksList.paymentMethods.paymentOnBoardMethods:
     * validatorType), its stops carry their fare product (the place of business's transit codes), and the
     * pickup's rider pays with a fare card that the app has no on-board action for, so the validator takes it;
     * off unless a caller sets it.
     */
    public boolean fareValidator;
    /** The city's validator (the payment method type of its on-board method): TELEXIS_VALIDATOR or MASABI_VALIDATOR. */
    public String validatorType = "TELEXIS_VALIDATOR";
    /** The fare product of the city's stops, which the validator sells. */
    public static final String FARE_PRODUCT = "ZONE-1";
    /** The fare of the pickup's ride (one fare block of the Masabi validator's). */
    public static final double FARE = 3.0;

    private void fareFeatures(JsonObject features) {
        if (!fareValidator) {
            return;
        }
        JsonObject validator = new JsonObject();
        validator.addProperty("paymentMethod", validatorType);
        JsonArray onBoard = new JsonArray();
        onBoard.add(validator);
        JsonObject payments = new JsonObject();
        payments.add("paymentOnBoardMethods", onBoard);
        JsonObject tasksList = new JsonObject();
        tasksList.add("paymentMethods", payments);
        features.add("tasksList", tasksList);
        JsonObject placeOfBusiness = new JsonObject();
        placeOfBusiness.addProperty("contentType", "ARRIVA_CODES");
        features.add("placeOfBusiness", placeOfBusiness);
    }

    private static JsonObject farePayment() {
        JsonObject card = new JsonObject();
        card.addProperty("id", 3);
        card.addProperty("displayName", "Fare card");
        card.addProperty("amountToPay", FARE);
        card.addProperty("payOnBoard", false);
        card.addProperty("type", "card");
        JsonArray methods = new JsonArray();
        methods.add(card);
        JsonObject payment = new JsonObject();
        payment.addProperty("totalRideCost", FARE);
        payment.addProperty("currency", "USD");
        payment.add("currentPaymentMethod", card);
        payment.add("availablePaymentMethods", methods);
        return payment;
    }

    /**
     * The city lets drivers pick riders up by scanning their tickets with the phone or a keyboard scanner
     * (features.ride.performingTasks), and each rider's task carries its ticket's code, 4200 and the task's number; off
     * unless a caller sets it.
     */
    public boolean riderScanning;

    private void scanningFeatures(JsonObject features) {
        if (!riderScanning) {
            return;
        }
        JsonObject scanning = new JsonObject();
        scanning.addProperty("phoneScanningEnabled", true);
        scanning.addProperty("allowPerformPickupDropoffByScanning", true);
        JsonObject performingTasks = new JsonObject();
        performingTasks.add("calraTia", scanning);
        features.getAsJsonObject("ride").add("performingTasks", performingTasks);
    }

    /**
     * The shift on has no work left and its planned end (half an hour after its start) has passed, and the city
     * reminds the driver to end it then (features.autoEndShift); off unless a caller sets it.
     */
    public boolean autoEndShift;

    /** The city reminds the driver to end a shift whose plan is over (features.autoEndShift), with the shift's work as usual. */
    public boolean endShiftReminder;

    /** The dispatcher changes the plan of the shift on (the app fetches it again at its next heartbeat). */
    public synchronized void changePlan() {
        planChanged();
    }

    /** The dispatcher's comment on the shift, in the plan of the shift that is on, and the city's comments on shifts (features.commentsOnShifts); none while null. */
    public String shiftComment;

    /** The items of the stop sheet's more-options menu that the city lists (features.ride.moreOptionsMenu), such as leave_station; none while null. */
    public String[] moreOptionsItems;

    /**
     * The plan shows the driver no stops and counts riders (flags showStopsToDriver false, isRidershipEnabled): the
     * driver works its rider tasks without stops; off unless a caller sets it.
     */
    public boolean stoplessPlan;

    private JsonObject planFlags() {
        JsonObject flags = new JsonObject();
        if (stoplessPlan) {
            flags.addProperty("showStopsToDriver", false);
            flags.addProperty("isRidershipEnabled", true);
        }
        return flags;
    }

    // ---- The city's sign-in service for the other login methods (Cognito user pool API, custom auth) ----

    /**
     * The city's login method (features.login.method): VIA (e-mail and password, above) unless a caller sets another;
     * V3_PHONE (phone number and SMS code), SCAN_AND_CHOOSE (badge code, then an SMS code) and V3_EMAIL (e-mail, then
     * the temporary password while one is set) are answered by the user pool API below, at liveUrl.
     */
    public String loginMethod = "VIA";
    /** The configured user's phone number, its badge code and, while set, the temporary password it must replace. */
    public String phone = "+1 555 0100";
    public String badge = "DRV-0042";
    public String temporaryPassword;
    private String smsCode;
    private String passwordChanger;

    /** The last sign-in code that the stand-in sent by SMS to the configured user's phone, or null. */
    public synchronized String getSmsCode() {
        return smsCode;
    }

    /** The user's password now (changed when a temporary password is replaced). */
    public synchronized String getPassword() {
        return password;
    }

    private JsonObject cognitoConfig() {
        JsonObject cognito = new JsonObject();
        cognito.addProperty("useCustomAuthEndpoint", true);
        cognito.addProperty("clientId", "standin-client");
        cognito.addProperty("userPoolId", "standin_pool");
        cognito.addProperty("mfaCodeWaitTime", 60);
        return cognito;
    }

    /** The user pool API (AWS JSON protocol, the call named by X-Amz-Target): custom auth and its challenges. */
    private MockResponse cognito(String target, JsonObject request) {
        String call = target.substring(target.indexOf('.') + 1);
        if (call.equals("InitiateAuth") && "CUSTOM_AUTH".equals(text(request, "AuthFlow"))) {
            String user = text(request.getAsJsonObject("AuthParameters"), "USERNAME");
            String kind = userKind(user);
            if (kind == null) {
                return cognitoError("UserNotFoundException", "User does not exist.");
            }
            if (kind.equals("phone")) {
                return challenge(user, "PROVIDE_AUTH_TYPE", null);
            }
            if (kind.equals("badge")) {
                sendSmsCode();
                JsonObject extra = new JsonObject();
                String digits = phone.replaceAll("\\D+", "");
                extra.addProperty("phone_number_ending", digits.substring(Math.max(0, digits.length() - 4)));
                return challenge(user, "PASSWORDLESS", extra);
            }
            return temporaryPassword != null ? challenge(user, "TEMP_PASSWORD", null)
                    : cognitoError("NotAuthorizedException", "Incorrect username or password.");
        }
        if (call.equals("RespondToAuthChallenge")) {
            String user = text(request.getAsJsonObject("ChallengeResponses"), "USERNAME");
            JsonObject meta = request.has("ClientMetadata") ? request.getAsJsonObject("ClientMetadata") : new JsonObject();
            String step = String.valueOf(text(meta, "auth_challenge_type"));
            if (userKind(user) == null || !String.valueOf(text(request, "Session")).startsWith("session-")) {
                return cognitoError("NotAuthorizedException", "Invalid session for the user.");
            }
            switch (step) {
                case "PROVIDE_AUTH_TYPE":
                    if ("PASSWORDLESS".equals(text(meta, "auth_type")) && "SMS".equals(text(meta, "comm_type"))) {
                        sendSmsCode();
                        return challenge(user, "PROVIDE_ONE_TIME_PASSWORD", null);
                    }
                    return challengeError(user, "INVALID_AUTH_TYPE");
                case "PROVIDE_ONE_TIME_PASSWORD":
                case "ONE_TIME_PASSWORD":
                    if (smsCode == null || !smsCode.equals(text(meta, "one_time_password"))) {
                        return challengeError(user, "INCORRECT_ONE_TIME_PASSWORD");
                    }
                    smsCode = null;
                    return signedIn(user);
                case "TEMP_PASSWORD":
                    if (temporaryPassword == null || !temporaryPassword.equals(text(meta, "temp_password"))) {
                        return challengeError(user, "INCORRECT_TEMP_PASSWORD");
                    }
                    passwordChanger = user;
                    JsonObject types = new JsonObject();
                    types.addProperty("valid_auth_types", "[\"PASSWORD\"]");
                    // the one rule this service holds a new password to (AUTH_TYPE below)
                    types.addProperty("password_policy", "{\"minCharactersRequired\":8}");
                    return challenge(user, "AUTH_TYPE", types);
                case "AUTH_TYPE":
                    String newPassword = text(meta, "new_password");
                    if (!user.equals(passwordChanger) || !"PASSWORD".equals(text(meta, "auth_type"))) {
                        return challengeError(user, "TEMP_PASSWORD_NOT_SET");
                    }
                    if (newPassword == null || newPassword.length() < 8 || newPassword.equals(temporaryPassword)) {
                        return challengeError(user, "INVALID_NEW_PASSWORD");
                    }
                    password = newPassword;
                    temporaryPassword = null;
                    passwordChanger = null;
                    return signedIn(user);
                default:
                    return challengeError(user, "INVALID_AUTH_TYPE");
            }
        }
        return cognitoError("InvalidParameterException", "Unsupported call " + call);
    }

    /** Which of the configured user's identities the user name is (its phone's DRM id, its badge key, its e-mail), or null. */
    private String userKind(String user) {
        if (user == null) {
            return null;
        }
        if (user.startsWith("drm-") && user.substring(4).replaceAll("\\D+", "").equals(phone.replaceAll("\\D+", ""))) {
            return "phone";
        }
        // A badge or e-mail sign-in names the user as <login ref code>::<tenant>::<badge or e-mail>.
        String id = user.contains("::" + TENANT_ID + "::") ? user.substring(user.lastIndexOf("::") + 2) : null;
        if (badge.equals(id)) {
            return "badge";
        }
        return username.equalsIgnoreCase(id) ? "email" : null;
    }

    private void sendSmsCode() {
        smsCode = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
    }

    private MockResponse challenge(String user, String step, JsonObject extra) {
        JsonObject parameters = extra != null ? extra : new JsonObject();
        parameters.addProperty("USERNAME", user);
        parameters.addProperty("auth_challenge_type", step);
        JsonObject reply = new JsonObject();
        reply.addProperty("ChallengeName", "CUSTOM_CHALLENGE");
        reply.add("ChallengeParameters", parameters);
        reply.addProperty("Session", "session-" + UUID.randomUUID());
        return cognitoOk(reply);
    }

    private MockResponse challengeError(String user, String errorKey) {
        JsonObject extra = new JsonObject();
        extra.addProperty("error_key", errorKey);
        return challenge(user, "PROVIDE_AUTH_TYPE", extra);
    }

    /** The user pool's tokens for the user: unsigned JWTs that run out in an hour. The driver API serves the user from now on. */
    private MockResponse signedIn(String user) {
        signedInUser = username;
        long exp = System.currentTimeMillis() / 1000 + 3600;
        JsonObject result = new JsonObject();
        result.addProperty("IdToken", jwt(user, exp, "id"));
        result.addProperty("AccessToken", jwt(user, exp, "access"));
        result.addProperty("RefreshToken", "refresh-" + UUID.randomUUID());
        result.addProperty("ExpiresIn", 3600);
        result.addProperty("TokenType", "Bearer");
        JsonObject reply = new JsonObject();
        reply.add("AuthenticationResult", result);
        reply.add("ChallengeParameters", new JsonObject());
        return cognitoOk(reply);
    }

    private static String jwt(String user, long exp, String use) {
        JsonObject payload = new JsonObject();
        payload.addProperty("sub", user);
        payload.addProperty("username", user);
        payload.addProperty("token_use", use);
        payload.addProperty("iat", exp - 3600);
        payload.addProperty("exp", exp);
        java.util.Base64.Encoder base64 = java.util.Base64.getUrlEncoder().withoutPadding();
        return base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes()) + "."
                + base64.encodeToString(payload.toString().getBytes()) + "." + base64.encodeToString(use.getBytes());
    }

    private static MockResponse cognitoOk(JsonObject body) {
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/x-amz-json-1.1").setBody(body.toString());
    }

    private static MockResponse cognitoError(String type, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("__type", type);
        body.addProperty("message", message);
        return new MockResponse().setResponseCode(400).setHeader("Content-Type", "application/x-amz-json-1.1")
                .setHeader("x-amzn-ErrorType", type).setBody(body.toString());
    }
    /** The city's bug reports from drivers (tools.sentry.enabled: a screenshot opens the feedback form); off unless a caller sets it. */
    public boolean bugReports;
    /** The city's "drop off all" feature (features.dropoffAll); off unless a caller sets it. */
    public boolean dropOffAll;
    /** The city's rider notes once the driver has arrived (features.riderNotes.postArrivedLocation); off unless a caller sets it. */
    public boolean riderNotes;

    /** Drop off all: every drop-off of the plan whose rider is on board (its pickup done) is done; without a shift on, refused. */
    private MockResponse dropOffAllRiders() {
        if (!shiftOn) {
            return new MockResponse().setResponseCode(400).setBody("{\"status\":\"NO_SHIFT\"}");
        }
        boolean onBoard = false;
        for (String[] s : PLAN_STOPS) {
            onBoard |= s[2].equals("PICKUP") && tasksDone.contains(s[1]);
            if (onBoard && s[2].equals("DROPOFF")) {
                tasksDone.add(s[1]);
            }
        }
        planChanged();
        return ok(new JsonObject());
    }

    /** The rental of a booked shift's car in a city with car rental: its status, and the rental's id while the driver's open rental is of that car. */
    private JsonObject shiftRentalInfo(String plate) {
        boolean rented = plate.equals(getRentalPlate());
        JsonObject info = new JsonObject();
        info.addProperty("rentalIndication", rented ? getRentalStatus() : "NOT_EXISTS");
        info.addProperty("rentalProvider", RENTAL_PROVIDER);
        info.addProperty("isWebviewReady", rented && rentalWebviewReady);
        if (rented) {
            info.addProperty("rentalId", rentalId);
        }
        return info;
    }

    // ---- Background and system jobs: on-board systems, analytics, sign-in support, auto-logout, log uploads, offline replay, ... ----

    /**
     * The city's auto-logout (features.autoLogout: after a minute without interaction a dialog counts down for
     * AUTO_LOGOUT_SECONDS, then logs the driver out) and the forced logout by silent push (rolloutFlags); off unless a
     * caller sets it.
     */
    public boolean autoLogout;
    public static final int AUTO_LOGOUT_SECONDS = 30;

    /** The city's sign-in support e-mail (features.support.emailLoginSupport), which "forgot password" writes to; off unless a caller sets it. */
    public boolean loginSupport;
    public static final String LOGIN_SUPPORT_EMAIL = "signin-help@standin.example";

    /** The city's analytics settings (tools.mparticle and tools.leanplum), with placeholder keys of no real project; off unless a caller sets it. */
    public boolean analytics;

    /** The city's remote logs (tools.logs: the app writes its log to files that a log upload sends); off unless a caller sets it. */
    public boolean remoteLogs;

    /**
     * The city's on-board systems (features.itxpt): the app's AVMS server and its inventory service, on avmsPort and
     * inventoryPort, free ports of this machine; off unless a caller sets it.
     */
    public boolean itxpt;
    public final int avmsPort = freePort();
    public final int inventoryPort = freePort();

    /**
     * The next port to try: below the ephemeral range, from which the stand-ins' own servers on port 0 take theirs, so
     * that none of them takes an on-board port after it was picked.
     */
    private static final java.util.concurrent.atomic.AtomicInteger nextPort =
            new java.util.concurrent.atomic.AtomicInteger(20000 + new java.util.Random().nextInt(10000));

    private static int freePort() {
        while (true) {
            int port = nextPort.getAndIncrement();
            try (java.net.ServerSocket socket = new java.net.ServerSocket(port)) {
                return port;
            } catch (IOException taken) {
                // in use: the next one
            }
        }
    }

    private void addSystemFeatures(JsonObject config) {
        JsonObject features = config.getAsJsonObject("features");
        if (itxpt) {
            JsonObject onBoard = new JsonObject();
            onBoard.addProperty("avmsServiceEnabled", true);
            onBoard.addProperty("avmsServicePort", avmsPort);
            onBoard.addProperty("inventoryServiceEnabled", true);
            onBoard.addProperty("inventoryServicePort", inventoryPort);
            features.add("itxpt", onBoard);
        }
        if (analytics) {
            JsonObject mparticleAndroid = new JsonObject();
            mparticleAndroid.addProperty("enabled", true);
            mparticleAndroid.addProperty("mparticleKey", "us1-00000000000000000000000000000000");
            mparticleAndroid.addProperty("mparticleSecretKey", "placeholder-secret");
            JsonObject mparticle = new JsonObject();
            mparticle.add("android", mparticleAndroid);
            config.getAsJsonObject("tools").add("mparticle", mparticle);
            JsonObject leanplumAndroid = new JsonObject();
            leanplumAndroid.addProperty("appKey", "prod_placeholder");
            JsonObject leanplum = new JsonObject();
            leanplum.addProperty("enabled", true);
            leanplum.addProperty("appId", "app_placeholder");
            leanplum.add("android", leanplumAndroid);
            config.getAsJsonObject("tools").add("leanplum", leanplum);
        }
        if (remoteLogs) {
            JsonObject logs = new JsonObject();
            logs.addProperty("enabled", true);
            config.getAsJsonObject("tools").add("logs", logs);
        }
        if (loginSupport) {
            JsonObject email = new JsonObject();
            email.addProperty("enabled", true);
            email.addProperty("emailLoginSupportAddress", LOGIN_SUPPORT_EMAIL);
            email.addProperty("emailLoginSupportSubject", "Sign-in help");
            email.addProperty("emailLoginSupportMessageHeader", "I can't sign in:");
            if (!features.has("support")) {
                features.add("support", new JsonObject());
            }
            features.getAsJsonObject("support").add("emailLoginSupport", email);
        }
        if (autoLogout) {
            JsonObject logout = new JsonObject();
            logout.addProperty("enabled", true);
            logout.addProperty("logOutAfterNoInteractionTimeInSeconds", 60);
            logout.addProperty("logOutAfterVisualTimerTimeInSeconds", AUTO_LOGOUT_SECONDS);
            features.add("autoLogout", logout);
            JsonObject rollout = new JsonObject();
            rollout.addProperty("eng-31674:auto_logout_on_driver_app_side", true);
            config.add("rolloutFlags", rollout);
        }
    }

    /** The riders of the plan cancel their rides: the plan drops their stops, and the shift has no stop left. */
    public synchronized void cancelRides() {
        for (String[] s : PLAN_STOPS) {
            stopsDone.add(s[0]);
        }
        planChanged();
    }

    /** The log uploads received at logs/ (the URL that a push names): each form's fields by name, and under "file" the zip's files (name:size, one a line). */
    private final List<java.util.Map<String, String>> logUploads = new ArrayList<>();

    public synchronized List<java.util.Map<String, String>> getLogUploads() {
        return new ArrayList<>(logUploads);
    }

    private int logsForms;

    /** The logs service (the app's logsUrl, on this server's root): a pre-signed form post to logs/ for the zip named by its key, one per request of the driver and city asking. */
    private MockResponse logsUploadForm(JsonObject body) {
        logsForms++;
        JsonObject fields = new JsonObject();
        fields.addProperty("AWSAccessKeyId", "stand-in");
        fields.addProperty("key", "report-" + (body.has("cityId") ? body.get("cityId").getAsString() : "none") + "-"
                + (body.has("userId") ? body.get("userId").getAsString() : "none") + "-" + logsForms + ".zip");
        fields.addProperty("x-amz-security-token", "token-" + logsForms);
        fields.addProperty("policy", "policy-" + logsForms);
        fields.addProperty("signature", "signature-" + logsForms);
        JsonObject reply = new JsonObject();
        reply.addProperty("url", server.url("/logs/").toString());
        reply.add("fields", fields);
        return ok(reply);
    }

    /** A multipart form post with a log file is kept; other posts are refused. */
    private MockResponse storeLogs(RecordedRequest request) {
        String form = request.getBody().readString(java.nio.charset.StandardCharsets.ISO_8859_1);
        java.util.regex.Matcher part = java.util.regex.Pattern
                .compile("name=\"([^\"]+)\"\r?\n(?:[^\r\n]+\r?\n)*\r?\n(.*?)\r?\n--", java.util.regex.Pattern.DOTALL).matcher(form);
        java.util.Map<String, String> fields = new java.util.HashMap<>();
        while (part.find()) {
            fields.put(part.group(1), part.group(1).equals("file") ? zipEntries(part.group(2)) : part.group(2));
        }
        if (!"POST".equals(request.getMethod()) || !fields.containsKey("file")) {
            return new MockResponse().setResponseCode(400).setBody("{\"error\":\"no log file\"}");
        }
        logUploads.add(fields);
        return new MockResponse().setResponseCode(204);
    }

    /** The files of a zip (its bytes as ISO-8859-1 text): each one's name and size, one a line. */
    private static String zipEntries(String zip) {
        StringBuilder entries = new StringBuilder();
        try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(
                new java.io.ByteArrayInputStream(zip.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)))) {
            for (java.util.zip.ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                entries.append(entry.getName()).append(':').append(in.readAllBytes().length).append('\n');
            }
        } catch (IOException e) {
            entries.append("not a zip: ").append(e.getMessage());
        }
        return entries.toString();
    }

    /** The network between the app and this server is down (each connection is dropped at once) while a caller sets it. */
    public volatile boolean unreachable;
    private int bulkUpdates;

    @Override
    public MockResponse peek() {
        // A connection dropped here is still handed to dispatch, with no request.
        return unreachable ? new MockResponse().setSocketPolicy(okhttp3.mockwebserver.SocketPolicy.DISCONNECT_AT_START) : super.peek();
    }

    /** The bulk updates received (the app's queue of requests made offline, replayed). */
    public synchronized int getBulkUpdates() {
        return bulkUpdates;
    }

    /** A bulk update: each queued pickup, drop-off and stop status update is done in order, as if sent on its own. */
    private MockResponse bulkUpdate(JsonObject request) {
        bulkUpdates++;
        for (JsonElement update : request.getAsJsonArray("requests")) {
            JsonObject body = update.getAsJsonObject().getAsJsonObject("body");
            String action = text(update.getAsJsonObject(), "action");
            if ("PICKUP".equals(action) || "DROPOFF".equals(action)) {
                riderTask(body, action);
            } else if ("UPDATE_STOP_STATUS".equals(action)) {
                updateStopStatus(body);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "SUCCESS");
        return ok(reply);
    }

    // ---- The first-generation city (isV2 false): its driver API ----

    /** The city is of the first generation (isV2 false: the v1 sign-in, map, heartbeat and ride offers); off unless a caller sets it. */
    public boolean v1City;
    private static final Set<String> V1_PATHS = new HashSet<>(java.util.Arrays.asList(
            "account/driver/info/get", "account/driver/plate/set", "driver/account/driver/driverapprovedvan/plates",
            "driver/account/get_demand", "driver/account/pay/rocket/getzones"));
    private final List<String> v1Calls = new ArrayList<>();
    /** The ride offer that the heartbeats name until the driver accepts or rejects it, or null. */
    private Long rideOffer;
    private long lastRideOffer;
    private final List<Long> acceptedOffers = new ArrayList<>();
    private final List<Long> rejectedOffers = new ArrayList<>();
    private JsonObject lastHeartbeat;
    /** The van is electric: the heartbeats give its remaining range (km) as the server last knew it; null for other vans. */
    public Float electricVanRemainingKm;

    /** The v1 calls the app made so far (their paths, in order). */
    public synchronized List<String> getV1Calls() {
        return new ArrayList<>(v1Calls);
    }

    /** A rider asks for a ride near the driver: the next heartbeats offer it. Returns the offer's id. */
    public synchronized long offerRide() {
        rideOffer = ++lastRideOffer;
        return rideOffer;
    }

    /** The ride offers that the driver accepted, and those rejected, in order. */
    public synchronized List<Long> getAcceptedOffers() {
        return new ArrayList<>(acceptedOffers);
    }

    public synchronized List<Long> getRejectedOffers() {
        return new ArrayList<>(rejectedOffers);
    }

    /** The body of the last v1 heartbeat, or null. */
    public synchronized JsonObject getLastHeartbeat() {
        return lastHeartbeat;
    }

    private MockResponse v1(String path, JsonObject request) {
        v1Calls.add(path);
        if (signedInUser == null) {
            return notSignedIn();
        }
        Long offerId = request.has("rideOfferId") ? request.get("rideOfferId").getAsLong() : null;
        if (path.startsWith("ops/driver/shift/") || path.startsWith("ops/driver/break/")) {
            return v1Shift(path);
        }
        switch (path) {
            case "account/driver/info/get":
                return ok(v1DriverInfo());
            case "ops/driver/config":
                JsonObject config = new JsonObject();
                JsonObject values = v1ConfigurationValues();
                promotionValues().entrySet().forEach(e -> values.add(e.getKey(), e.getValue()));
                if (referDriver) {
                    values.addProperty("refer_driver_config_json", referDriverOffer().toString());
                }
                config.add("configurationValues", values);
                config.add("featureStates", new JsonObject());
                return ok(config);
            case "ops/driver/heartbeat":
                MockResponse refused = vanRefused(request);
                if (refused != null) {
                    return refused;
                }
                lastHeartbeat = request;
                return ok(v1Heartbeat());
            case "ops/driver/ride_offer/fetch":
                return offerId != null && offerId.equals(rideOffer) ? ok(rideOfferDetails(offerId)) : noSuchOffer();
            case "ops/driver/ride_offer/accept":
            case "ops/driver/ride_offer/reject":
                if (offerId == null || !offerId.equals(rideOffer)) {
                    return noSuchOffer();
                }
                boolean accepted = path.endsWith("accept");
                (accepted ? acceptedOffers : rejectedOffers).add(offerId);
                rideOffer = null;
                JsonObject reply = new JsonObject();
                if (accepted) {
                    reply.addProperty("accepted", true);
                    planChanged();
                }
                return ok(reply);
            case "ops/driver/route/get":
            case "ops/driver/route/stop/arrived":
            case "ops/driver/route/task/pickup/update":
            case "ops/driver/route/task/dropoff/update":
            case "ops/driver/route/task/wait/update":
            case "ops/driver/ride/cancel":
                return v1Route(path, request);
            default:
                return noSuchEndpoint(path);
        }
    }

    /** The signed-in driver's account (id and name), tags and referral code, as the v1 sign-in reads them. */
    private JsonObject v1DriverInfo() {
        JsonObject name = new JsonObject();
        name.addProperty("firstName", signedInUser.contains("@") ? signedInUser.substring(0, signedInUser.indexOf('@')) : signedInUser);
        name.addProperty("lastName", "Driver");
        JsonObject info = new JsonObject();
        info.addProperty("driverId", Math.abs((long) username.hashCode()));
        info.add("name", name);
        info.addProperty("cityId", Long.parseLong(CITY_ID));
        JsonObject account = new JsonObject();
        account.add("driverInfo", info);
        JsonObject reply = new JsonObject();
        reply.add("acct", account);
        reply.add("driverTags", new JsonArray());
        reply.addProperty("driverReferralCode", "DRV-" + Math.abs((long) username.hashCode()));
        return reply;
    }

    /** The driver's state: shift status (0 on, 1 off), the ride supplier (0, or 1 for flex), the ride offer waiting, the route's id. */
    private JsonObject v1Heartbeat() {
        JsonObject reply = new JsonObject();
        reply.addProperty("serverTs", now());
        reply.addProperty("shiftStatus", shiftOn && v1BreakStart == null ? "0" : "1");
        reply.add("breakData", v1BreakData());
        reply.addProperty("mode", v1Demand ? "1" : "0");
        reply.addProperty("routeIdentifier", "route-" + routeVersion);
        if (rideOffer != null) {
            reply.addProperty("rideOfferId", rideOffer);
        }
        if (electricVanRemainingKm != null) {
            JsonObject electricVan = new JsonObject();
            electricVan.addProperty("remainingKms", electricVanRemainingKm);
            reply.add("electricVanStatus", electricVan);
        }
        return reply;
    }

    /** A ride offer of the regular kind (type 1), a pickup near the city center, open for a minute. */
    private JsonObject rideOfferDetails(long offerId) {
        JsonObject pickup = new JsonObject();
        pickup.addProperty("lat", CITY_LAT + 0.004);
        pickup.addProperty("lng", CITY_LNG + 0.004);
        JsonObject offer = new JsonObject();
        offer.addProperty("rideOfferId", offerId);
        offer.addProperty("rideOfferType", 1);
        offer.addProperty("serverTs", now());
        offer.addProperty("expirationTimestamp", now() + 60);
        offer.add("pickupLocation", pickup);
        offer.addProperty("pickupAddress", "Pickup point");
        offer.addProperty("offerTitle", "New ride");
        offer.addProperty("offerSummary", "1 rider");
        offer.addProperty("minutesToDropoff", 12);
        return offer;
    }

    // ---- The first-generation city's shift and break: the driver asks for a break, takes it, ends it and ends the shift ----

    /** When the driver's break started (server time), or null while the driver is not on break. */
    private Double v1BreakStart;
    private final List<String> v1ShiftCalls = new ArrayList<>();

    /** The shift and break calls that reached the server ("break/request", "break/start", "break/end", "shift/start", "shift/end"), in order. */
    public synchronized List<String> getV1ShiftCalls() {
        return new ArrayList<>(v1ShiftCalls);
    }

    /** The city's v1 map offers its status icon at the start of the route (features.route.routeActionEnabled). */
    private void addV1ShiftFeatures(JsonObject config) {
        if (v1City) {
            JsonObject route = new JsonObject();
            route.addProperty("routeActionEnabled", true);
            config.getAsJsonObject("features").add("route", route);
        }
    }

    /**
     * A break may start at once while the driver has no rides on the route; on break the shift is off and the break on
     * ("0"), with its start; ending the break puts the shift on again, starting the shift puts it on, and ending the
     * shift puts it off.
     */
    private MockResponse v1Shift(String path) {
        String call = path.substring("ops/driver/".length());
        v1ShiftCalls.add(call);
        JsonObject reply = new JsonObject();
        JsonObject messages = new JsonObject();
        messages.addProperty("inAppMessage", "Take a break now?");
        messages.addProperty("breakBeginsAfterRideMessage", "Your break begins after your rides.");
        messages.addProperty("endBreakMessage", "End your break and go back on shift?");
        switch (call) {
            case "break/request":
                reply.addProperty("hasLiveRides", false);
                reply.add("breakMessages", messages);
                return ok(reply);
            case "break/start":
                if (!shiftOn || v1BreakStart != null) {
                    return new MockResponse().setResponseCode(400).setBody("{\"error\":\"NotOnShift\",\"message\":\"Not on shift\"}");
                }
                v1BreakStart = now();
                reply.add("breakData", v1BreakData());
                reply.add("breakMessages", messages);
                return ok(reply);
            case "break/end":
                v1BreakStart = null;
                return ok(reply);
            case "shift/start":
                shiftOn = true;
                reply.addProperty("mode", "0");
                return ok(reply);
            case "shift/end":
                shiftOn = false;
                v1BreakStart = null;
                reply.addProperty("shiftStatus", "1");
                return ok(reply);
            default:
                return noSuchEndpoint(path);
        }
    }

    private JsonObject v1BreakData() {
        JsonObject breakData = new JsonObject();
        breakData.addProperty("breakStatus", v1BreakStart != null ? "0" : "1");
        if (v1BreakStart != null) {
            breakData.addProperty("breakStartTs", v1BreakStart);
        }
        return breakData;
    }

    // ---- The first-generation city's route: the accepted rides' tasks, and the driver's updates of them ----

    /** The task updates that reached the server ("pickup", "dropoff", "wait" or "cancel", the ride's id, the status code), in order. */
    private final List<String> v1TaskUpdates = new ArrayList<>();
    /** Each accepted ride's pickup and drop-off status codes (0 live, 1 done, 2 and 3 no-show or cancelled), by ride id. */
    private final java.util.Map<Long, int[]> v1Rides = new java.util.LinkedHashMap<>();
    private final Set<Long> v1ArrivedStops = new HashSet<>();

    public synchronized List<String> getV1TaskUpdates() {
        return new ArrayList<>(v1TaskUpdates);
    }

    /**
     * The route of the accepted rides: a ride's pickup stop (id ride*100+1, task ride*10+1) until it is picked up, then
     * its drop-off stop (+2); the driver's arrival, task and cancel updates change it.
     */
    private MockResponse v1Route(String path, JsonObject request) {
        for (Long ride : acceptedOffers) {
            if (v1Rides.putIfAbsent(ride, new int[2]) == null) {
                v1AddWait(ride);
            }
        }
        long taskId = request.has("taskId") ? request.get("taskId").getAsLong() : 0;
        int status = request.has("newStatus") ? request.get("newStatus").getAsInt() : 1;
        int[] ride = v1Rides.get(taskId / 10);
        switch (path) {
            case "ops/driver/route/get":
                return ok(v1RouteOf()).setHeadersDelay(v1RouteDelayMillis, java.util.concurrent.TimeUnit.MILLISECONDS);
            case "ops/driver/route/stop/arrived":
                v1ArrivedStops.add(request.get("stopPointId").getAsLong());
                break;
            case "ops/driver/ride/cancel":
                ride = v1Rides.get(request.get("rideId").getAsLong());
                if (ride == null || ride[0] != 0) {
                    return noSuchOffer();
                }
                ride[0] = 3;
                v1TaskUpdates.add("cancel " + request.get("rideId").getAsLong());
                break;
            case "ops/driver/route/task/wait/update":
                if (!v1EndWait(taskId, status)) {
                    return noSuchTask();
                }
                break;
            default:
                int side = path.contains("dropoff") ? 1 : path.contains("pickup") ? 0 : -1;
                if (ride == null || side < 0 || taskId % 10 != side + 1 || ride[side] != 0 || (side == 1 && ride[0] != 1)) {
                    return noSuchTask();
                }
                ride[side] = status;
                v1TaskUpdates.add((side == 0 ? "pickup " : "dropoff ") + taskId / 10 + " " + status);
        }
        planChanged();
        return ok(new JsonObject());
    }

    /** The city's settings that the app reads under their names: no flex terminal; a terminal's pin may show the friendly drop-off text; an inbox message is active for a day. */
    private static JsonObject v1ConfigurationValues() {
        JsonObject values = new JsonObject();
        values.addProperty("Build flex terminal", "off");
        values.addProperty("Config friendly drop off text log", "on");
        values.addProperty("Inbox active hours", "24");
        return values;
    }

    private JsonObject v1RouteOf() {
        JsonArray stops = new JsonArray();
        JsonArray points = new JsonArray();
        JsonObject riders = new JsonObject();
        JsonObject details = new JsonObject();
        for (java.util.Map.Entry<Long, int[]> entry : v1Rides.entrySet()) {
            long id = entry.getKey();
            int side = entry.getValue()[0] == 0 ? 0 : entry.getValue()[0] == 1 && entry.getValue()[1] == 0 ? 1 : -1;
            if (side < 0) {
                continue;
            }
            if (side == 0 && v1Waits.containsKey(id)) {
                v1AddTerminal(id, stops, points);
            }
            JsonObject task = new JsonObject();
            task.addProperty("taskId", id * 10 + side + 1);
            task.addProperty("status", 0);
            task.addProperty("rideId", id);
            task.addProperty("riderId", 500 + id);
            task.addProperty("nPassengers", 1);
            JsonArray tasks = new JsonArray();
            tasks.add(task);
            v1Stop(id * 100 + side + 1, CITY_LAT + 0.004 * (side + 1), CITY_LNG + 0.004 * (side + 1),
                    side == 0 ? "Pickup point" : "Drop-off point", 300, stops, points).add(side == 0 ? "pickups" : "dropoffs", tasks);
            JsonObject name = new JsonObject();
            name.addProperty("firstName", "Rider");
            name.addProperty("lastName", String.valueOf(id));
            JsonObject rider = new JsonObject();
            rider.addProperty("riderId", 500 + id);
            rider.add("name", name);
            riders.add(String.valueOf(500 + id), rider);
            JsonObject ride = new JsonObject();
            ride.addProperty("paymentMethod", 0);
            ride.addProperty("rideClass", 0);
            details.add(String.valueOf(id), ride);
        }
        JsonObject route = new JsonObject();
        route.addProperty("serverTs", now());
        route.addProperty("routeIdentifier", "route-" + routeVersion);
        route.add("route", points);
        route.add("stops", stops);
        route.add("riderMap", riders);
        route.add("rideDetails", details);
        return route;
    }

    // ---- The first-generation city's wait: the van waits at a terminal stop before a ride's pickup ----

    /**
     * Each ride accepted from now on begins at a terminal stop (id ride*100, its wait task ride*10) where the van waits
     * {@link #V1_WAIT_SECONDS} from the acceptance; the driver's wait update ends it. Off unless a caller sets it.
     */
    public boolean v1WaitAtTerminal;
    public static final int V1_WAIT_SECONDS = 30;
    /** When each ride's live wait is over (server seconds), by ride id. */
    private final java.util.Map<Long, Double> v1Waits = new java.util.HashMap<>();

    private void v1AddWait(long ride) {
        if (v1WaitAtTerminal) {
            v1Waits.put(ride, now() + V1_WAIT_SECONDS);
        }
    }

    /** The wait task ride*10 ends: the van leaves the terminal for the ride's pickup. */
    private boolean v1EndWait(long taskId, int status) {
        if (taskId % 10 != 0 || v1Waits.remove(taskId / 10) == null) {
            return false;
        }
        v1TaskUpdates.add("wait " + taskId / 10 + " " + status);
        return true;
    }

    private void v1AddTerminal(long ride, JsonArray stops, JsonArray points) {
        JsonObject wait = new JsonObject();
        wait.addProperty("taskId", ride * 10);
        wait.addProperty("status", 0);
        wait.addProperty("waitUntilTs", v1Waits.get(ride));
        v1Stop(ride * 100, CITY_LAT, CITY_LNG, "Terminal", 60, stops, points).add("waitTask", wait);
    }

    /**
     * A stop of the v1 route, with no tasks yet, that the van reaches in etaSeconds, and the route's point at it: both
     * are added to the route's stops and points, and the stop is returned for its tasks.
     */
    private JsonObject v1Stop(long stopId, double lat, double lng, String address, int etaSeconds, JsonArray stops, JsonArray points) {
        JsonObject latlng = new JsonObject();
        latlng.addProperty("lat", lat);
        latlng.addProperty("lng", lng);
        JsonObject location = new JsonObject();
        location.add("latlng", latlng);
        location.addProperty("shortAddress", address);
        JsonObject stop = new JsonObject();
        stop.addProperty("stopPointId", stopId);
        stop.add("stopLocation", location);
        stop.add("pickups", new JsonArray());
        stop.add("dropoffs", new JsonArray());
        stop.addProperty("reportedArrived", v1ArrivedStops.contains(stopId));
        stop.addProperty("vanEtaTs", now() + etaSeconds);
        stops.add(stop);
        JsonObject point = new JsonObject();
        point.addProperty("routePointId", stopId);
        point.add("latlng", latlng);
        point.addProperty("stopPointId", stopId);
        points.add(point);
        return stop;
    }

    private static MockResponse noSuchEndpoint(String path) {
        return new MockResponse().setResponseCode(404).setBody("{\"error\":\"no such endpoint: " + path + "\"}");
    }

    private static MockResponse noSuchTask() {
        return new MockResponse().setResponseCode(400).setBody("{\"error\":\"NoSuchTask\",\"message\":\"no such live task\"}");
    }

    private static MockResponse noSuchOffer() {
        return new MockResponse().setResponseCode(400).setBody("{\"error\":\"NoSuchRideOffer\",\"message\":\"no such ride offer\"}");
    }

    // ---- The first-generation city's menu: ride history, payroll, promo coupons and referrals, plates ----

    /** The fare that the city's driver earns for each ride taken (the rides of the ride offers accepted). */
    public static final double RIDE_FARE = 12.5;
    /** The plates of the vans that the driver is approved for. */
    public static final String[] V1_PLATES = {"STAND-1", "STAND-2"};
    private static final Set<String> V1_MENU_PATHS = new HashSet<>(java.util.Arrays.asList(
            "ops/driver/rides/summary/get", "status", "account/promo/coupon_code",
            "account/promo/driver_refer_driver_code", "driver/account/driver/driverapprovedvan/plates",
            "account/driver/plate/set"));
    /** When each accepted ride offer was accepted (its pickup time in the ride history). */
    private final java.util.Map<Long, Double> rideTimes = new java.util.HashMap<>();
    private final List<String> coupons = new ArrayList<>();
    private String v1Plate;

    /** The phone numbers that got the promotion's coupon, in order. */
    public synchronized List<String> getCoupons() {
        return new ArrayList<>(coupons);
    }

    /** A ride that the driver took earlier today (an accepted offer of a former session). Returns its offer's id. */
    public synchronized long rideTaken() {
        long offer = ++lastRideOffer;
        acceptedOffers.add(offer);
        rideTimes.put(offer, now() - 3600);
        return offer;
    }

    /** The plate that the driver set last (sign-in or the menu's plate change), or null. */
    public synchronized String getV1Plate() {
        return v1Plate;
    }

    /** The driver config's values of the rider promotion: its pictures, its join button and the join step's subtitle. */
    private JsonObject promotionValues() {
        JsonObject values = new JsonObject();
        values.addProperty("promo_images", byAddress("pages/promo-1") + "," + byAddress("pages/promo-2"));
        values.addProperty("promo_join_button", "Give a rider the coupon");
        values.addProperty("join_subtitle", "The rider's phone number gets the coupon");
        return values;
    }

    /** The city offers its drivers a reward for each driver they refer (the driver config's referral offer); off unless a caller sets it. */
    public boolean referDriver;

    /** The referral offer: its title, the invite that the driver shares (the app puts the driver's code in it) and its cars' rewards. */
    private JsonObject referDriverOffer() {
        JsonObject offer = new JsonObject();
        offer.addProperty("title", "Refer a driver");
        offer.addProperty("inviteMessageTitle", "Drive with us");
        offer.addProperty("inviteMessageBody", "Sign up with my code {{REF_CODE}}");
        offer.addProperty("currencyFormat", "$%s");
        JsonArray cars = new JsonArray();
        for (int i = 0; i < 2; i++) {
            JsonObject car = new JsonObject();
            car.addProperty("title", i == 0 ? "Van" : "Car");
            car.addProperty("price", i == 0 ? "$300" : "$200");
            car.addProperty("pricePrintable", i == 0 ? "300" : "200");
            car.addProperty("image", byAddress("pages/car-" + i));
            car.addProperty("order", i);
            cars.add(car);
        }
        offer.add("cars", cars);
        return offer;
    }

    /** The city's earnings page, on the address the server listens on (the app opens only addresses with a domain or an IP). */
    public String getEarningsPage() {
        return byAddress("pages/earnings");
    }

    private String byAddress(String path) {
        return "http://127.0.0.1:" + server.getPort() + "/" + path;
    }

    /** The city's menu items of its own (history, referrals, payroll and its earnings page, inbox, the account page), on for a v1 city. */
    private void addV1MenuFeatures(JsonObject config) {
        if (!v1City) {
            return;
        }
        JsonObject features = config.getAsJsonObject("features");
        JsonObject driverAccount = new JsonObject();
        driverAccount.addProperty("enabled", true);
        driverAccount.addProperty("driverAccountUrl", byAddress("pages/account"));
        features.add("driverAccount", driverAccount);
        JsonObject payroll = new JsonObject();
        payroll.addProperty("enabled", true);
        payroll.addProperty("payrollIndicatorBaseUrl", getLiveUrl() + "/");
        payroll.addProperty("additionalInformationUrl", getEarningsPage());
        payroll.addProperty("defaultRequestIntervalSeconds", 60);
        payroll.addProperty("modalViewAutoCloseTimeoutSeconds", 600);
        features.add("payrollIndicator", payroll);
        JsonObject push = new JsonObject();
        push.addProperty("enabled", true);
        push.addProperty("getChannelUrl", byAddress("push"));
        config.getAsJsonObject("tools").add("pushMessagingService", push);
        if (!features.has("webPages")) {
            JsonObject page = new JsonObject();
            page.addProperty("topBarColor", "#1A5FB4");
            JsonObject webPages = new JsonObject();
            webPages.add("other", page);
            webPages.add("accountPage", page);
            features.add("webPages", webPages);
        }
    }

    private MockResponse v1Menu(String path, HttpUrl url, JsonObject request) {
        if (signedInUser == null) {
            return notSignedIn();
        }
        for (Long offer : acceptedOffers) {
            rideTimes.putIfAbsent(offer, now());
        }
        JsonObject reply = new JsonObject();
        switch (path) {
            case "ops/driver/rides/summary/get":
                if (historyErrorDelayMillis > 0) {
                    return new MockResponse().setResponseCode(500).setBody("{\"error\":\"ServerError\",\"message\":\"Try again later\"}")
                            .setHeadersDelay(historyErrorDelayMillis, java.util.concurrent.TimeUnit.MILLISECONDS);
                }
                JsonArray rides = new JsonArray();
                for (Long offer : acceptedOffers) {
                    JsonObject ride = new JsonObject();
                    ride.addProperty("riderName", "Rider " + offer);
                    ride.addProperty("pickupTs", rideTimes.get(offer));
                    ride.add("pickupAddress", address("Pickup point"));
                    ride.add("dropoffAddress", address("Drop-off point"));
                    rides.add(ride);
                }
                reply.add("rides", rides);
                return ok(reply);
            case "status":
                if (!String.valueOf(Math.abs((long) username.hashCode())).equals(url.queryParameter("driver_id"))) {
                    return new MockResponse().setResponseCode(404).setBody("{\"error\":\"no such driver\"}");
                }
                reply.addProperty("shiftType", shiftOn ? "BLUE" : "OFF");
                reply.addProperty("message", acceptedOffers.size() * RIDE_FARE);
                reply.addProperty("messageTitle", "Today");
                reply.addProperty("currency", "USD");
                reply.addProperty("validityInSeconds", 60);
                return ok(reply);
            case "account/promo/coupon_code":
                String phone = text(request, "leadPhone");
                if (phone == null || coupons.contains(phone)) {
                    return new MockResponse().setResponseCode(400).setBody("{\"error\":\"CouponAlreadyGiven\",\"message\":\"This number already has the coupon\"}");
                }
                coupons.add(phone);
                return ok(reply);
            case "account/promo/driver_refer_driver_code":
                reply.addProperty("responseText", "Your referral code is DRV-" + Math.abs((long) username.hashCode()));
                return ok(reply);
            case "driver/account/driver/driverapprovedvan/plates":
                JsonArray plates = new JsonArray();
                for (String plate : V1_PLATES) {
                    JsonObject van = new JsonObject();
                    van.addProperty("plate", plate);
                    van.addProperty("visualIdentifier", plate.substring(plate.indexOf('-') + 1));
                    van.addProperty("color", "white");
                    van.addProperty("make", "Van");
                    plates.add(van);
                }
                reply.add("plates", plates);
                return ok(reply);
            default:
                String plate = text(request, "plateNumber");
                if (!java.util.Arrays.asList(V1_PLATES).contains(plate)) {
                    return new MockResponse().setResponseCode(400).setBody("{\"error\":\"NoSuchVan\",\"message\":\"No van with this plate\"}");
                }
                v1Plate = plate;
                JsonObject van = new JsonObject();
                van.addProperty("plateNumber", plate);
                van.addProperty("vanId", java.util.Arrays.asList(V1_PLATES).indexOf(plate) + 1);
                reply.add("vanInfo", van);
                return ok(reply).setHeadersDelay(plateAnswerDelayMillis, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** A slow network: a plate change's answer reaches the app this long after the server set the plate; 0 unless set. */
    public long plateAnswerDelayMillis;
    /** A slow network: the first-generation route's answer reaches the app this long after it is asked for; 0 unless set. */
    public volatile long v1RouteDelayMillis;

    /** A slow, failing server: the ride history is answered with an error this long after it is asked for; 0 (the rides) unless set. */
    public long historyErrorDelayMillis;

    // ---- The city's admin settings: the driver listed as its admin may lock the van's plate on the device ----

    /** The signed-in driver is listed as the city's admin, with plate locking on; off unless a caller sets it. */
    public boolean plateAdmin;

    private void addAdminSettings(JsonObject config) {
        if (plateAdmin) {
            JsonObject admin = new JsonObject();
            admin.addProperty("enabledDrivers", String.valueOf(Math.abs((long) username.hashCode())));
            admin.addProperty("licensePlateLockingEnabled", true);
            config.getAsJsonObject("features").add("adminSettings", admin);
        }
    }

    private static JsonObject address(String street) {
        JsonObject address = new JsonObject();
        address.addProperty("street", street);
        return address;
    }

    // ---- The first-generation city's van check: the server has the driver on a van (deep link job) ----

    /** The server checks the van that each heartbeat names against the van it has the driver on; off until driverOnVan. */
    private boolean vanChecked;

    /** The server has the driver on the van with this plate (one of V1_PLATES), as set from another device; its heartbeats check the van. */
    public synchronized void driverOnVan(String plate) {
        v1Plate = plate;
        vanChecked = true;
    }

    /** A VanMismatchError for a heartbeat whose van (vanId, 0 for none) is not the driver's van on the server; null if it is. */
    private MockResponse vanRefused(JsonObject heartbeat) {
        long van = java.util.Arrays.asList(V1_PLATES).indexOf(v1Plate) + 1;
        if (!vanChecked || heartbeat.has("vanId") && heartbeat.get("vanId").getAsLong() == van) {
            return null;
        }
        return new MockResponse().setResponseCode(400)
                .setBody("{\"error\":\"VanMismatchError\",\"errorSubtype\":\"VanMismatchError\",\"message\":\"The driver is on another van\"}");
    }

    // ---- The first-generation city's demand heat map, surge (rocket) zones and van queues ----

    /**
     * The city shows its flex drivers the demand heat map, the surge zones with their rocket ranges and the van queues,
     * and the driver works flex; off unless a caller sets it.
     */
    public boolean v1Demand;
    private static final Set<String> V1_DEMAND_PATHS = new HashSet<>(java.util.Arrays.asList(
            "driver/account/get_demand", "driver/account/pay/rocket/getzones", "rocket/rates/getmultipliers",
            "ops/driver/queue/polygon/get", "ops/driver/queue/info/get"));
    /** The city's surge zones: squares this many degrees wide, in a row west to east, the middle one on the city center. */
    public static final double ZONE_SIZE = 0.01;
    public static final int ZONE_COUNT = 3;
    /** The demand's grid: the ride requests within a cell of this many degrees make one point of the heat map. */
    private static final double DEMAND_CELL = 0.002;
    /** The city's van queue: its name, and the square (this many degrees wide) around its terminal where the vans wait. */
    public static final String QUEUE_NAME = "Airport";
    private static final double QUEUE_SIZE = 0.004;
    /** The pickup points of the rides that riders asked for and no driver took yet. */
    private final List<double[]> rideRequests = new ArrayList<>();
    /** The vans waiting in the city's van queue. */
    public int vansInQueue;
    /** The corners of the van queue's area that the city gives now; queueCorners() until a caller moves it. */
    public double[][] queueArea = queueCorners();

    /** A rider asks for a ride from the given point: it adds to the demand there and to the surge of its zone. */
    public synchronized void rideRequested(double lat, double lng) {
        rideRequests.add(new double[]{lat, lng});
    }

    /** The corners (latitude, longitude) of the city's surge zone with the given id (1 to ZONE_COUNT). */
    public static double[][] zoneCorners(int zoneId) {
        return square(CITY_LAT, CITY_LNG + (zoneId - (ZONE_COUNT + 1) / 2) * ZONE_SIZE, ZONE_SIZE);
    }

    /** Where the city's van queue ends (latitude, longitude): the vans wait around it. */
    public static double[] queueTerminal() {
        return new double[]{CITY_LAT - 0.006, CITY_LNG - 0.006};
    }

    /** The corners of the area around its terminal where the city's van queue waits. */
    public static double[][] queueCorners() {
        return square(queueTerminal()[0], queueTerminal()[1], QUEUE_SIZE);
    }

    private static double[][] square(double lat, double lng, double size) {
        double half = size / 2;
        return new double[][]{{lat - half, lng - half}, {lat - half, lng + half}, {lat + half, lng + half}, {lat + half, lng - half}};
    }

    private static boolean inside(double[][] corners, double[] point) {
        return point[0] >= corners[0][0] && point[0] < corners[2][0] && point[1] >= corners[0][1] && point[1] < corners[2][1];
    }

    private static JsonArray localities(double[][] corners) {
        JsonArray points = new JsonArray();
        for (double[] corner : corners) {
            JsonObject point = new JsonObject();
            point.addProperty("lat", corner[0]);
            point.addProperty("lng", corner[1]);
            points.add(point);
        }
        return points;
    }

    /** The city's heat map (its opacity), rocket ranges (colour, pins, base address), van queues, the bus route selection that shows the zones and the 2D map view that its drivers start in; on for v1Demand. */
    private void addV1DemandFeatures(JsonObject config) {
        if (!v1City || !v1Demand) {
            return;
        }
        JsonObject features = config.getAsJsonObject("features");
        JsonObject busRouteSelection = new JsonObject();
        busRouteSelection.addProperty("enabled", true);
        features.getAsJsonObject("login").add("busRouteSelection", busRouteSelection);
        JsonObject ranges = new JsonObject();
        ranges.addProperty("enabled", true);
        ranges.addProperty("colorBase", "#E65100");
        ranges.addProperty("rocketRangesBaseUrl", byAddress("rockets/"));
        ranges.addProperty("numberOfHighestPinsShown", ZONE_COUNT);
        ranges.addProperty("maxNumberOfHighestPinsShown", ZONE_COUNT);
        JsonObject rockets = new JsonObject();
        rockets.add("rocketRanges", ranges);
        rockets.addProperty("defaultZoomLevel", 14);
        JsonObject queues = new JsonObject();
        queues.addProperty("enabled", true);
        JsonObject heatmaps = new JsonObject();
        heatmaps.addProperty("opacity", 0.7);
        JsonObject style = new JsonObject();
        style.add("heatmaps", heatmaps);
        JsonObject userSettings = new JsonObject();
        userSettings.addProperty("defaultView", "2D");
        JsonObject map = new JsonObject();
        map.add("userSettings", userSettings);
        map.add("rockets", rockets);
        map.add("vanQueues", queues);
        map.add("style", style);
        features.add("map", map);
    }

    private MockResponse v1Demand(String path) {
        if (signedInUser == null) {
            return notSignedIn();
        }
        JsonObject reply = new JsonObject();
        switch (path) {
            case "driver/account/get_demand":
                // The ride requests counted by the cell of the grid they fall in: one point a cell, weighing its count (10 at most).
                java.util.Map<String, int[]> cells = new java.util.LinkedHashMap<>();
                for (double[] request : rideRequests) {
                    int[] cell = {(int) Math.floor(request[0] / DEMAND_CELL), (int) Math.floor(request[1] / DEMAND_CELL), 0};
                    cells.computeIfAbsent(cell[0] + "," + cell[1], key -> cell)[2]++;
                }
                JsonArray demand = new JsonArray();
                for (int[] cell : cells.values()) {
                    JsonObject point = new JsonObject();
                    point.add("latlng", localities(new double[][]{{(cell[0] + 0.5) * DEMAND_CELL, (cell[1] + 0.5) * DEMAND_CELL}}).get(0));
                    point.addProperty("weight", Math.min(cell[2], 10));
                    demand.add(point);
                }
                reply.add("demandData", demand);
                return ok(reply);
            case "driver/account/pay/rocket/getzones":
                JsonArray zones = new JsonArray();
                for (int id = 1; id <= ZONE_COUNT; id++) {
                    JsonObject zone = new JsonObject();
                    zone.addProperty("zoneId", id);
                    zone.addProperty("zoneName", "Zone " + id);
                    zone.addProperty("cityId", Long.parseLong(CITY_ID));
                    zone.add("polygon", localities(zoneCorners(id)));
                    zones.add(zone);
                }
                reply.add("zones", zones);
                return ok(reply);
            case "rocket/rates/getmultipliers":
                // Each zone's surge grows by a quarter with each ride asked for in it; its range reaches half a step above.
                JsonObject multipliers = new JsonObject();
                for (int id = 1; id <= ZONE_COUNT; id++) {
                    int requests = 0;
                    for (double[] request : rideRequests) {
                        requests += inside(zoneCorners(id), request) ? 1 : 0;
                    }
                    JsonObject range = new JsonObject();
                    range.addProperty("value", 1 + 0.25 * requests);
                    range.addProperty("min", 1 + 0.25 * requests);
                    range.addProperty("max", 1 + 0.25 * requests + (requests > 0 ? 0.5 : 0));
                    range.addProperty("strength", Math.min(1, requests / 4.0));
                    multipliers.add(String.valueOf(id), range);
                }
                reply.add("zoneMultipliersRange", multipliers);
                return ok(reply);
            case "ops/driver/queue/polygon/get":
                JsonObject polygon = new JsonObject();
                polygon.add("boundingLatlngs", localities(queueArea));
                JsonArray polygons = new JsonArray();
                polygons.add(polygon);
                JsonObject area = new JsonObject();
                area.addProperty("queueName", QUEUE_NAME);
                area.add("polygons", polygons);
                JsonArray areas = new JsonArray();
                areas.add(area);
                reply.add("queueAreas", areas);
                return ok(reply);
            default:
                // The queue's length: the vans waiting, each taking about five minutes of the wait.
                JsonObject info = new JsonObject();
                info.addProperty("queueName", QUEUE_NAME);
                info.addProperty("queueType", "airport");
                info.addProperty("length", vansInQueue);
                info.addProperty("lengthDescription", vansInQueue + " vans waiting");
                info.addProperty("lengthDescriptionSubtitle", "About " + vansInQueue * 5 + " min");
                info.add("terminal", localities(new double[][]{queueTerminal()}).get(0));
                JsonArray infos = new JsonArray();
                infos.add(info);
                reply.add("infos", infos);
                return ok(reply);
        }
    }

    // ---- The first-generation city's ride cancel: its drivers may cancel a ride before they reach its pickup ----

    /** The city lets its drivers on shift (StartShift v2) cancel a pickup in the regular (blue) mode; off unless a caller sets it. */
    public boolean v1CancelRide;

    private void addV1CancelFeatures(JsonObject config) {
        if (!v1City || !v1CancelRide) {
            return;
        }
        JsonObject features = config.getAsJsonObject("features");
        features.getAsJsonObject("ride").addProperty("allowCancelPuOnBlueMode", true);
        features.getAsJsonObject("startShift").addProperty("useStartShiftV2", true);
    }
}
