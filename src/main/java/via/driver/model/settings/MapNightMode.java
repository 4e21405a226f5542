/*
 * Maps the map day/night setting between its integer code, the string code Gson reads and writes,
 * and the icon resource shown for it. findByMode turns a stored code back into a constant.
 */
package via.driver.model.settings;

import app.res.ResourceIds2;

import com.google.gson.annotations.SerializedName;

public enum  MapNightMode {
    @SerializedName("1")
    DAY(1),
    @SerializedName("2")
    NIGHT(2),
    @SerializedName("0")
    AUTO(0);

    private int mode;

    MapNightMode(int mode) {
        this.mode = mode;
    }

    /**
     * Scans values() in order and returns null when no constant has the code; e.g. findByMode(2)
     * gives NIGHT but findByMode(5) gives null.
     */
    public static MapNightMode findByMode(int mode) {
        MapNightMode result = null;

        for (MapNightMode modeEnum: MapNightMode.values()) {
            if (modeEnum.getMode() == mode) {
                result = modeEnum;
                break;
            }
        }

        return result;
    }

    public int getMode() {
        return mode;
    }

    public Integer nightModeStateToResId() {
        switch (this) {
            case DAY:
                return ResourceIds2.night_mode_day_icon;
            case NIGHT:
                return ResourceIds2.night_mode_night_icon;
            // Only AUTO reaches this branch.
            default:
                return ResourceIds2.night_mode_auto_icon;
        }
    }
}
