package payments;

import android.location.Location;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Calendar;

import app.map.MapDisplay;
import app.settings.UserSettings;
import app.solar.SolarCalculator;
import via.driver.general.ViaDriverApp;
import via.driver.model.settings.MapNightMode;

/**
 * The app's day/night manager. ViaDriverApp builds one on first use through
 * getPaymentManagerInstance and clears and drops it when the session's managers are cleared.
 * It holds the day period that the map and the route colours are drawn for: the driver's map
 * night mode setting fixes it to day or night; in AUTO it follows civil twilight at the last
 * known location, and hours 6 to 21 count as day while no location is known.
 */
public class PaymentManager {

    private final MutableLiveData<MapDisplay.DayPeriod> dayPeriod = new MutableLiveData<>();

    public PaymentManager() {
        refresh();
    }

    public LiveData<MapDisplay.DayPeriod> getDayPeriod() {
        return dayPeriod;
    }

    /**
     * Works the period out again from the setting and the location; observers hear of it only
     * when it changed.
     */
    public void refresh() {
        MapDisplay.DayPeriod period = calculatePeriod();
        if (period == dayPeriod.getValue()) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dayPeriod.setValue(period);
        } else {
            dayPeriod.postValue(period);
        }
    }

    private static MapDisplay.DayPeriod calculatePeriod() {
        MapNightMode mode = UserSettings.getInstance().getMapNightMode();
        if (mode == MapNightMode.DAY) {
            return MapDisplay.DayPeriod.DAY;
        }
        if (mode == MapNightMode.NIGHT) {
            return MapDisplay.DayPeriod.NIGHT;
        }
        Location location = ViaDriverApp.getLocationSource().getLastLocation();
        if (location == null) {
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            return hour >= 6 && hour <= 21 ? MapDisplay.DayPeriod.DAY : MapDisplay.DayPeriod.NIGHT;
        }
        SolarCalculator calculator = SolarCalculator.getInstance();
        synchronized (calculator) {
            calculator.calculateTwilight(System.currentTimeMillis(), location.getLatitude(), location.getLongitude());
            return calculator.getState() == SolarCalculator.NIGHT ? MapDisplay.DayPeriod.NIGHT : MapDisplay.DayPeriod.DAY;
        }
    }

    /**
     * Called before the manager is dropped; it holds nothing that outlives it.
     */
    public void clear() {
    }
}
