package callback;

import android.view.View;

/**
 * Click listener that a binding installs for a lambda expression of its layout: it forwards each
 * click to the binding together with the id of that expression.
 */
public final class NoNameCallback11 implements View.OnClickListener {

    final Listener mListener;
    final int mSourceId;

    public NoNameCallback11(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onCallbackClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void onCallbackClick(int sourceId, View callbackArg_0);
    }
}
