package com.solraria.kaas.library.external;

import androidx.annotation.Keep;

/**
 * The unit of a vehicle data value, by the code the vehicle box reports for it.
 */
@Keep
public final class Unit {

    private final Integer code;

    private Unit(Integer code) {
        this.code = code;
    }

    public static Unit valueOf(Integer code) {
        return new Unit(code);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Unit && ((Unit) other).code.equals(code);
    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(code);
    }
}
