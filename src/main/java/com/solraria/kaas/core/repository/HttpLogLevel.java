package com.solraria.kaas.core.repository;

/**
 * How much of the key server's HTTP traffic is logged; RestApiClient maps it to OkHttp's
 * HttpLoggingInterceptor.Level.
 */
public enum HttpLogLevel {
    NONE, BASIC, HEADERS, BODY
}
