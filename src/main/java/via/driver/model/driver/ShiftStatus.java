package via.driver.model.driver;

import com.google.gson.annotations.SerializedName;

/**
 * Description: Enum that keeps Status of driver on shift.
 */
public enum ShiftStatus {
    /**
     * Same wire codes as BreakStatus: "0" on, "1" off, "2" delayed.
     */
    @SerializedName("0") ON,
    @SerializedName("1") OFF,
    @SerializedName("2") DELAYED;
}
