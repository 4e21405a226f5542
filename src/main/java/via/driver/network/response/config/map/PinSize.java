/*
 * Lists three pin sizes. Each constant carries a SerializedName equal to its own name, which fixes
 * the JSON string for that constant.
 */
package via.driver.network.response.config.map;

import com.google.gson.annotations.SerializedName;

public enum PinSize {
    @SerializedName("Small")
    Small,

    @SerializedName("Medium")
    Medium,

    @SerializedName("Large")
    Large
}
