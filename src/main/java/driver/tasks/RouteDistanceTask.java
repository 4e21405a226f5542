/*
 * Runs the route response's distance-to-current-stop calculation off the main thread, then
 * notifies the callback on the main thread.
 */
package driver.tasks;

import android.os.AsyncTask;

import via.driver.network.response.RouteResponse;

public class RouteDistanceTask extends AsyncTask<Void, Void, Void> {
    private final DoneCallback callback;
    private final RouteResponse response;

    public interface DoneCallback {
        void onFinished();
    }

    public RouteDistanceTask(RouteResponse routeResponse, DoneCallback doneCallback) {
        this.response = routeResponse;
        this.callback = doneCallback;
    }

    @Override // android.os.AsyncTask
    protected Void doInBackground(Void... params) {
        // A null response skips the calculation, but onPostExecute still calls onFinished.
        if (this.response == null) {
            return null;
        }
        this.response.calculateDistanceToCurrentStopPoint();
        return null;
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Runs after doInBackground returns, so the callback sees the computed distance.
        this.callback.onFinished();
    }
}
