/*
 * Maps the navigation distance unit between its integer code, the Gson string code and its icon
 * resource. findByType turns a stored code back into a constant.
 */
package via.driver.model.settings;

import app.res.ResourceIds2;

import com.google.gson.annotations.SerializedName;

public enum NavigationUnitType {
    @SerializedName("0")
    MILES(0),
    @SerializedName("1")
    KILOMETERS(1);

    private int unitType;

    NavigationUnitType(int unitType) {
        this.unitType = unitType;
    }

    /**
     * Returns null for an unknown code; e.g. findByType(1) gives KILOMETERS and findByType(3)
     * gives null.
     */
    public static NavigationUnitType findByType(int mode) {
        NavigationUnitType result = null;

        for (NavigationUnitType modeEnum: NavigationUnitType.values()) {
            if (modeEnum.getUnitType() == mode) {
                result = modeEnum;
                break;
            }
        }

        return result;
    }

    public int getUnitType() {
        return unitType;
    }

    public Integer navigationUnitTypeToResId() {
        switch (this) {
            case KILOMETERS:
                return ResourceIds2.nav_instructions_units_kilometer_icon;
            // Every constant other than KILOMETERS, which here is only MILES, gets the mile icon.
            default:
                return ResourceIds2.nav_instructions_units_mile_icon;
        }
    }
}
