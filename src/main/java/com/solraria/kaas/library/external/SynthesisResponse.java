package com.solraria.kaas.library.external;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Datastructure to encapsulate and deliver a {@link SynthesisResponse}.
 */
@Keep
public class SynthesisResponse {

    private Map<Item, List<SynthesisObject>> data;

    /**
     * Constructor for {@link SynthesisResponse}.
     */
    public SynthesisResponse() {
        data = new HashMap<>();
    }

    /**
     * Append a value {@link Item} and a list of {@link SynthesisObject} to the map.
     *
     * @param item              value {@link Item}
     * @param synthesisObjects  list of synthesis objects when on request one or more item values
     */
    public void addItem(Item item, List<SynthesisObject> synthesisObjects) {
        // Replaces any list already stored for the same Item; the list itself is kept by
        // reference.
        data.put(item, synthesisObjects);
    }

    /**
     * Search in the map by {@link Item} and get the resulting {@link SynthesisObject} list.
     *
     * @param item value {@link Item}
     * @return one or more {@link SynthesisObject}
     */
    public List<SynthesisObject> getSynthesisObject(Item item) {
        // Returns null for an Item that was never added.
        return data.get(item);
    }

    /**
     * Get the map of values.
     *
     * @return the map of values
     */
    public Map<Item, List<SynthesisObject>> getSynthesisResponseItems() {
        // Returns the live map, so changes by the caller affect this response.
        return data;
    }

}
