/*
 * Lists ride classes by server code. Gson reads and writes each constant as its quoted code, and a
 * static sparse array gives the reverse lookup from an int.
 */
package via.driver.model.route;

import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;

public enum RideClass {
    @SerializedName("0")
    DEFAULT(0),
    @SerializedName("3")
    EXPRESS(3),
    @SerializedName("4")
    PRIVATE(4);

    /**
     * Declared before the static block so the array already exists when the block fills it.
     */
    private static SparseArray<RideClass> mValuesArray = new SparseArray<>();

    static {
        for (RideClass typeEnum : RideClass.values()) {
            mValuesArray.put(typeEnum.getServerCode(), typeEnum);
        }
    }

    private int mServerCode;

    RideClass(int code) {
        mServerCode = code;
    }

    public int getServerCode() {
        return mServerCode;
    }

    /**
     * Returns null for a code with no constant, such as 1, because SparseArray.get gives null when
     * a key is absent.
     */
    public static RideClass valueOf(int value) {
        return mValuesArray.get(value);
    }
}
