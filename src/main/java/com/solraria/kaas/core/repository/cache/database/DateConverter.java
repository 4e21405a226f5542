package com.solraria.kaas.core.repository.cache.database;

/**
 * The virtual_key table's date converter; VirtualKeyDao stores each Date as epoch milliseconds
 * inline.
 */
public class DateConverter {
}
