package com.solraria.kaas.library.external;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * Data structure to encapsulate and deliver a {@link SynthesisRequest}.
 */
@Keep
public class SynthesisRequest {

    /**
     * Encapsulated value item list.
     */
    private List<Long> itemList;

    /**
     * Contructor for {@link SynthesisRequest}.
     */
    public SynthesisRequest() {
        // The default list is a mutable ArrayList; a list passed to the other constructor is kept
        // by reference and must accept add and remove.
        itemList = new ArrayList<>();
    }

    /**
     * Contructor for {@link SynthesisRequest} with value item list.
     *
     * @param itemList value item list
     */
    public SynthesisRequest(List<Long> itemList) {
        this.itemList = itemList;
    }

    /**
     * Append value item to list.
     *
     * @param item value item
     */
    public void addItem(Long item) {
        // Skips items already present, compared with equals, so each code is added at most once
        // through this method.
        if (itemList.contains(item)) {
            return;
        }
        itemList.add(item);
    }

    /**
     * Get item list.
     *
     * @return item list
     */
    public List<Long> getItemList() {
        return itemList;
    }

    /**
     * Remove item from list.
     *
     * @param item value item
     */
    public void removeItem(Long item) {
        if (!itemList.contains(item)) {
            return;
        }
        // Removes by index because remove(Long) would select remove(Object). Only the first
        // occurrence goes if the constructor list held duplicates.
        int index = itemList.indexOf(item);
        itemList.remove(index);
    }
}
