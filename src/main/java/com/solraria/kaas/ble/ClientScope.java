package com.solraria.kaas.ble;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * One instance per client component (see DaggerClientComponent).
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ClientScope {
}
