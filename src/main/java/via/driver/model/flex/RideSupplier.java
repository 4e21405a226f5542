/*
 * Maps the integer supplier codes used in serialized data to named ride suppliers, both for Gson
 * and for code that already holds a plain code.
 */
package via.driver.model.flex;

import com.google.gson.annotations.SerializedName;

public enum RideSupplier {
    /**
     * Gson reads and writes each constant as its code string, so "0" maps to VIA.
     */
    @SerializedName("0")
    VIA(0),
    @SerializedName("1")
    FLEX(1),
    @SerializedName("2")
    CURB(2);

    private final int serverCode;

    RideSupplier(int serverCode) {
        this.serverCode = serverCode;
    }

    public int getServerCode() {
        return serverCode;
    }

    /**
     * Linear scan over all constants, for example code 2 gives CURB and an unknown code such as 7
     * gives null; a null argument throws NullPointerException when it is unboxed for the
     * comparison.
     */
    public static RideSupplier findByCode(Integer rideSupplierCode) {
        for (RideSupplier currentRideSupplier : values()) {
            if (currentRideSupplier.getServerCode() == rideSupplierCode) {
                return currentRideSupplier;
            }
        }

        return null;
    }
}
