/*
 * Leanplum Firebase messaging service whose token override only defers to the superclass.
 */
package via.driver.service;

import com.leanplum.LeanplumPushFirebaseMessagingService;

public class CustomPushFcmListenerService extends LeanplumPushFirebaseMessagingService {
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }
}
