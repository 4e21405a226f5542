/*
 * Reads the device's current battery charge and charging state from the system battery service
 * into a small value holder with getters only.
 */
package app.util4;

import android.content.Context;
import android.os.BatteryManager;

import via.driver.general.AppContext;

public class BatteryUtils {
    public static BatteryStatus getBatteryStatus() {
        BatteryManager bm = (BatteryManager) AppContext.getApp().getSystemService(Context.BATTERY_SERVICE);
        // The capacity property gives the remaining charge as an integer percentage.
        int level = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        boolean isCharging1 = bm.isCharging();
        return new BatteryStatus(level, isCharging1);
    }

    /**
     * Holds a snapshot taken once at construction, and its getters never refresh it.
     */
    public static class BatteryStatus {
        private Integer level;
        private Boolean charging;

        BatteryStatus(Integer level, Boolean charging) {
            this.level = level;
            this.charging = charging;
        }

        public Integer getLevel() {
            return level;
        }

        public Boolean isCharging() {
            return charging;
        }
    }
}
