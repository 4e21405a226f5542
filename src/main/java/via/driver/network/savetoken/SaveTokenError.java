/*
 * Gives save-token failures their own ViaError subtype, built from the causing Throwable.
 */
package via.driver.network.savetoken;

import via.driver.network.via.ViaError;

public class SaveTokenError extends ViaError {

    public SaveTokenError(Throwable throwable) {
        super(throwable);
    }
}
