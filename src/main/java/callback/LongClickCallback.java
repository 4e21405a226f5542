package callback;

import android.view.View;

/**
 * Long-click listener that a binding installs on a view: it forwards each long click to the binding
 * together with the id of the expression that the listener stands for.
 */
public final class LongClickCallback implements View.OnLongClickListener {

    final Listener mListener;
    final int mSourceId;

    public LongClickCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public boolean onLongClick(View callbackArg_0) {
        return mListener.onLongClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        boolean onLongClick(int sourceId, View callbackArg_0);
    }
}
