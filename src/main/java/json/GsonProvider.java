package json;

import com.google.gson.Gson;

/**
 * The one Gson instance that the app uses for its network converters, stored preferences and
 * analytics payloads. Gson is immutable and thread-safe, so one shared instance serves all callers.
 */
public final class GsonProvider {

    private static final Gson GSON = new Gson();

    private GsonProvider() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
