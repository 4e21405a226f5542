/*
 * Maps the 2D/3D map view setting between its string code and its icon resource. Lookups by string
 * fall back to 3D instead of failing.
 */
package via.driver.model.settings;

import app.res.ResourceIds2;

import com.google.gson.annotations.SerializedName;

public enum ViewMode {
    @SerializedName("3D")
    MODE_3D("3D"),
    @SerializedName("2D")
    MODE_2D("2D");

    private String mode;

    ViewMode(String mode) {
        this.mode = mode;
    }

    /**
     * Matching is exact and case-sensitive, and null never matches, so unknown strings and null
     * both return MODE_3D; e.g. "2D" gives MODE_2D but "2d" gives MODE_3D.
     */
    public static ViewMode getViewModeByStringMode(String mode) {
        for (ViewMode mode3d : ViewMode.values()) {
            if (mode3d.mode.equals(mode))
                return mode3d;
        }

        return MODE_3D;
    }

    public String  getMode() {
        return mode;
    }

    public Integer viewModeStateToResId() {
        switch (this) {
            case MODE_3D:
                return ResourceIds2.nav_instructions_view_3d_icon;
            case MODE_2D:
                return ResourceIds2.nav_instructions_view_2d_icon;
            default:
                return ResourceIds2.night_mode_auto_icon;
        }
    }
}
