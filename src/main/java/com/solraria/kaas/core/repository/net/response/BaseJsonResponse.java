/*
 * Gson-mapped base for server replies; the status number and the status text may each arrive under
 * either of two JSON names.
 */
package com.solraria.kaas.core.repository.net.response;

import com.google.gson.annotations.SerializedName;

public class BaseJsonResponse {

    @SerializedName("code")
    Integer code;

    @SerializedName("errorId")
    Integer errorId;

    @SerializedName("message")
    String message;

    @SerializedName("error")
    String error;

    /**
     * code wins over errorId, and -1 comes back only when both are absent, so {"errorId":7} yields
     * 7.
     */
    public Integer getCode() {
        if (code == null && errorId == null) {
            return -1;
        }
        return code != null ? code: errorId;
    }

    /**
     * Same precedence as getCode, with a fixed text when both fields are null.
     */
    public String getMessage() {
        if (message == null && error == null) {
            return "Unknown error";
        }
        return message != null ? message: error;
    }
}
