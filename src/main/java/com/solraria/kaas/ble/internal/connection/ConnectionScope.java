package com.solraria.kaas.ble.internal.connection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * One instance per connection component, that is per established connection.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ConnectionScope {
}
