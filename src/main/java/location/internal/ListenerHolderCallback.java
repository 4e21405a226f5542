/*
 * Contract for getting and setting a listener holder and signalling completion.
 */
package location.internal;

import com.google.android.gms.common.api.internal.ListenerHolder;

public interface ListenerHolderCallback {
    ListenerHolder getListenerHolder();

    void notifyCompleted();

    void setListenerHolder(ListenerHolder holder);
}
