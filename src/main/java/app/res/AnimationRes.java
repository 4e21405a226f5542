/*
 * Holds R.raw ids, not animation ids, under mostly camelCase names. Each field copies its R.raw
 * value when the class is initialised, so callers can use these fields in place of R.raw.
 */
package app.res;

import via.driver.R;

/**
 * Resource ids taken from R: the raw resource ids that callers read through this class, one field
 * per name.
 */
public final class AnimationRes {

    /**
     * No instances are made; only the static ids are read.
     */
    private AnimationRes() {
    }

    public static final int alertSound = R.raw.alert_sound;
    public static final int autoEndShiftSound = R.raw.auto_end_shift_sound;
    public static final int directionsChannelSound = R.raw.directions_channel_sound;
    public static final int goSound = R.raw.go_sound;
    /**
     * Four style files follow: a day one and a night one under each of the google and mapbox
     * prefixes.
     */
    public static final int googleDayStyle = R.raw.google_day_style;
    public static final int googleNightStyle = R.raw.google_night_style;
    public static final int mapboxDayStyle = R.raw.mapbox_day_style;
    public static final int mapboxNightStyle = R.raw.mapbox_night_style;
    /**
     * These two keep the snake_case names that R uses, unlike the renamed fields around them.
     */
    public static final int shift_blue = R.raw.shift_blue;
    public static final int shift_flex = R.raw.shift_flex;
    public static final int startShiftAnimation = R.raw.start_shift_animation;
    public static final int stopSound = R.raw.stop_sound;
    public static final int subServiceSound = R.raw.sub_service_sound;
    public static final int supportMessageSound = R.raw.support_message_sound;
    public static final int tripEndedAnimation = R.raw.trip_ended_animation;
    public static final int turnCloseSound = R.raw.turn_close_sound;
    public static final int turnSound = R.raw.turn_sound;
    public static final int updateSound = R.raw.update_sound;
}
