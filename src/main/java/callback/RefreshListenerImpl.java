package callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh listener that a binding installs: it forwards each refresh to the binding together
 * with the id of the expression that the listener stands for.
 */
public final class RefreshListenerImpl implements SwipeRefreshLayout.OnRefreshListener {

    final Listener mListener;
    final int mSourceId;

    public RefreshListenerImpl(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onRefresh() {
        mListener.onRefresh(mSourceId);
    }

    public interface Listener {
        void onRefresh(int sourceId);
    }
}
