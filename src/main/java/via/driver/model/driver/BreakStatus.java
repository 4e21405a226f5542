package via.driver.model.driver;

import com.google.gson.annotations.SerializedName;

/**
 * Description: Statuses (on, off, delay) for different driver breaks
 */
public enum BreakStatus {
    /**
     * Parsed from the JSON strings "0", "1" and "2", so the order of the constants does not
     * matter.
     */
    @SerializedName("0") ON,
    @SerializedName("1") OFF,
    @SerializedName("2") DELAYED;
}
