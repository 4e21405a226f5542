/*
 * Lists the queue kinds, each carrying map pin drawables for night and day display and a lowercase
 * wire name used both in JSON and for analytics.
 */
package via.driver.model.queue;

import json.GsonProvider;

import app.res.DrawableIds;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum QueueType implements Serializable {

    @SerializedName("airport")
    AIRPORT(DrawableIds.pin_airport_night_mode, DrawableIds.pin_airport_day_mode);

    /* icon for render on night mode*/
    public final int pinIconNight;
    /* icon for render on day mode*/
    public final int pinIconDay;

    QueueType(int pinIconNight, int pinIconDay) {
        this.pinIconNight = pinIconNight;
        this.pinIconDay = pinIconDay;
    }

    public String getAnalyticsValue() {
        // Gson writes the enum by its SerializedName as a quoted JSON string; stripping the quotes
        // turns AIRPORT into airport.
        return GsonProvider.getGson().toJson(this).replace("\"", "");
    }
}
