/*
 * Maps host patterns to lists of pins, built through Builder, read back through a read-only view,
 * and carried across a Parcel. Every map is a LinkedHashMap, so the order in which patterns were
 * first added survives build and parceling.
 */
package com.solraria.kaas.core.repository;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The key server's certificate pins: for each host pattern, the pins ("sha256/...") of which the
 * host must present at least one. RestApiClient turns them into OkHttp's CertificatePinner.
 */
public final class CertificatePinner implements Parcelable {

    private final Map<String, List<String>> pins;

    private CertificatePinner(Map<String, List<String>> pins) {
        this.pins = pins;
    }

    public Map<String, List<String>> getPins() {
        return Collections.unmodifiableMap(pins);
    }

    public static final class Builder {

        private final Map<String, List<String>> pins = new LinkedHashMap<>();

        public Builder add(String pattern, String... pinList) {
            // A repeated pattern appends to its existing list, so add("a", "p1") then add("a",
            // "p2") gives a → [p1, p2]. Duplicate pins are kept.
            List<String> list = pins.get(pattern);
            if (list == null) {
                list = new ArrayList<>();
                pins.put(pattern, list);
            }
            // With no pins given, the pattern still gets an empty list.
            Collections.addAll(list, pinList);
            return this;
        }

        public CertificatePinner build() {
            // Copies the map of patterns, so a pattern added to the builder after build does not
            // appear in this pinner.
            return new CertificatePinner(new LinkedHashMap<>(pins));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count goes first so createFromParcel knows how many pattern and list pairs to read;
        // both sides must keep the same order.
        dest.writeInt(pins.size());
        for (Map.Entry<String, List<String>> entry : pins.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeStringList(entry.getValue());
        }
    }

    public static final Creator<CertificatePinner> CREATOR = new Creator<CertificatePinner>() {
        @Override
        public CertificatePinner createFromParcel(Parcel in) {
            Map<String, List<String>> pins = new LinkedHashMap<>();
            int size = in.readInt();
            for (int i = 0; i < size; i++) {
                String pattern = in.readString();
                List<String> list = new ArrayList<>();
                // readStringList fills the list passed in, which is why a fresh list is made for
                // each pattern.
                in.readStringList(list);
                pins.put(pattern, list);
            }
            return new CertificatePinner(pins);
        }

        @Override
        public CertificatePinner[] newArray(int size) {
            return new CertificatePinner[size];
        }
    };
}
