package com.solraria.kaas.library.external;

import androidx.annotation.Keep;

import java.util.Arrays;

/**
 * A piece of vehicle data to read with KAAS#getVehicleData: the synthesis items it is made of,
 * each with the length of its value in bytes.
 */
@Keep
public class DataItem {

    public final Entry[] dataItems;

    public DataItem(Entry... dataItems) {
        this.dataItems = dataItems;
    }

    @Override
    public String toString() {
        return Arrays.toString(dataItems);
    }

    @Keep
    public static class Entry {

        public final Item item;
        public final Integer length;

        public Entry(Item item, Integer length) {
            this.item = item;
            this.length = length;
        }

        @Override
        public String toString() {
            return item + "(" + length + ")";
        }
    }
}
