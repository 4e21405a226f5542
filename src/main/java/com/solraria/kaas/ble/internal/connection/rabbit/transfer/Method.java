/*
 * Request verbs; send() queues GET and POST and rejects DELETE.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

import androidx.annotation.Keep;

@Keep
public enum Method {
    GET, POST, DELETE
}
