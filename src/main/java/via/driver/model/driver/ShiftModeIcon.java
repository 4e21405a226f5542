/*
 * Maps serialized icon names to an animation resource and a static drawable; TIMED_BLUE reuses
 * BLUE's animation with its own static image.
 */
package via.driver.model.driver;

import app.res.DrawableIds;
import app.res.AnimationRes;

import com.google.gson.annotations.SerializedName;

/**
 * Description: Holds Shift modes icons id as enum
 */
public enum ShiftModeIcon {
    @SerializedName("blue") BLUE(AnimationRes.shift_blue, DrawableIds.shift_blue_static),
    @SerializedName("flex") FLEX(AnimationRes.shift_flex, DrawableIds.shift_flex_static),
    /**
     * Zero for both resources; hasIcon returns false only for this constant, so check it before
     * using either id.
     */
    @SerializedName("no_icon") NONE(0,0),
    @SerializedName("timed_blue") TIMED_BLUE(AnimationRes.shift_blue, DrawableIds.shift_timed_blue_static);

    private int mIcon;
    private int mStaticIcon;

    ShiftModeIcon(int icon, int staticIcon) {
        mIcon = icon;
        mStaticIcon = staticIcon;
    }

    public int getIcon() {
        return mIcon;
    }

    public int getStaticIcon() {
        return mStaticIcon;
    }

    public boolean hasIcon() {
        return this != NONE;
    }
}
