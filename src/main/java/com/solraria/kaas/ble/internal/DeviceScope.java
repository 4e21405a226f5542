package com.solraria.kaas.ble.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * One instance per device component, that is per Bluetooth device address.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface DeviceScope {
}
