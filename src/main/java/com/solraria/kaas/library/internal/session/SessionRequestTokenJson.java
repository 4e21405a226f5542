/*
 * Holds the device description, public keys and push token sent to open a session, as a
 * Gson-mapped object. Each field is read and written under the JSON key in its @SerializedName, so
 * renaming a Java field leaves the wire format unchanged.
 */
package com.solraria.kaas.library.internal.session;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The type Session request token json.
 */
@Keep
public class SessionRequestTokenJson {


    /**
     * The boxed Integer and the two Boolean flags stay null until set, and Gson by default leaves
     * null fields out of the JSON it writes.
     */
    @SerializedName("version")
    public Integer version;

    @SerializedName("sdkVersion")
    public String sdkVersion;

    @SerializedName("phoneModel")
    public String phoneModel;

    @SerializedName("phoneOS")
    public String phoneOS;

    @SerializedName("phoneUniqueIdentifier")
    public String phoneUniqueIdentifier;

    @SerializedName("phoneOSVersion")
    public String phoneOSVersion;

    @SerializedName("phoneBrand")
    public String phoneBrand;

    @SerializedName("pushProviderToken")
    public String pushProviderToken;

    @SerializedName("onlinePublicKey")
    public String onlinePublicKey;

    @SerializedName("offlinePublicKey")
    public String offlinePublicKey;

    @SerializedName("runOnSimulator")
    public Boolean runOnSimulator;

    @SerializedName("runWithAdminRights")
    public Boolean runWithAdminRights;

}
