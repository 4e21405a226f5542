/*
 * Package-private strategy for handling the error of a failed network call.
 */
package via.driver.network.callback;

import via.driver.network.BaseError;

interface ErrorResolver {
    void processError(BaseError error);
}
