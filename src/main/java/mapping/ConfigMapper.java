package mapping;

import com.google.gson.Gson;

import json.GsonProvider;

/**
 * Copies a city config section, so the stored config shares no object with the response it was
 * taken from.
 */
public final class ConfigMapper {

    private ConfigMapper() {
    }

    /**
     * A deep copy through the app's Gson (fields as Gson writes them); null stays null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T copy(T section) {
        if (section == null) {
            return null;
        }
        Gson gson = GsonProvider.getGson();
        return (T) gson.fromJson(gson.toJson(section), section.getClass());
    }
}
