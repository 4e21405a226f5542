/*
 * Builds the body of a driver emergency-alert event, with every field filled in the constructor.
 * It takes coordinates from the given location, a fresh random event id, and the driver id and
 * tenant id read from app configuration. It also adds a UTC timestamp of the moment of
 * construction. Each instance therefore describes a new, separate event.
 */
package via.driver.network.notification;

import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.network.BaseRequestBodyV1;

/**
 * The body of the publish event request.
 */
public class PublishEventRequestBody extends BaseRequestBodyV1 {
    private static final String DRIVER_EMERGENCY_ALERT = "driver-emergency-alert";
    private static final String DRIVER_APP = "DriverApp";
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    private String serviceId = DRIVER_APP;
    private String externalEventId;
    private String driverId;
    private DynamicData dynamicData;
    private String externalTimestamp;
    private String eventType;
    private String serviceProvider;

    public PublishEventRequestBody(Location location) {
        super(ExtraReqField.WHO_ASKING);

        // A new random UUID for each body, so two alerts built from the same location still get
        // different event ids.
        externalEventId = UUID.randomUUID().toString();
        driverId =  AppContext.getConfigAdapter().getDriverId();

        // A null location does not fail; dynamicData is simply left unset.
        if (location != null) {
            dynamicData = new DynamicData(location.getLatitude(), location.getLongitude());
        }

        eventType = DRIVER_EMERGENCY_ALERT;
        serviceProvider = ViaDriverApp.getConfigStore().getConfig().base.getTenantId();

        // set the timestamp in UTC format
        SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        // Without the UTC zone the formatter would use the device zone, while the pattern still
        // appends a literal Z and would label local time as UTC.
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        externalTimestamp = df.format(new Date());
    }

    /**
     * Latitude and longitude pair nested under the body's dynamicData field.
     */
    class DynamicData {
        private double lat;
        private double lng;

        public DynamicData(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }

}
