/*
 * Shows a small draggable return icon as an overlay window for as long as the service runs.
 * onCreate adds the icon through WindowManager near the top-right corner. The touch listener drags
 * the icon on move events. When a gesture qualifies as a tap, it posts
 * FloatingReturnButtonClickEvent and stops the service, after which onDestroy removes the overlay.
 * The windowManager and iconView fields are shared by creation, touch handling and removal.
 */
package via.driver.service;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import timber.log.Timber;

import via.driver.general.AppContext;
import via.driver.general.ContextWrapperBase;

import app.res.DrawableIds;
import floatingbutton.FloatingReturnButtonClickEvent;

public class FloatingButtonService extends ContextWrapperBase {
    private WindowManager windowManager;
    private ImageView iconView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void createFloatingButton() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        Point displaySize = new Point();
        windowManager.getDefaultDisplay().getSize(displaySize);

        iconView = new ImageView(this);
        iconView.setImageResource(DrawableIds.icon_return);

        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // With END|TOP gravity, x is measured from the right edge, so the icon starts 32 px in
        // from the right and 32 px down from the top.
        configureLayoutParams(layoutParams, 32, 32);
        windowManager.addView(iconView, layoutParams);

        iconView.setOnTouchListener(new View.OnTouchListener() {
            private int startX;
            private int startY;
            private float touchX;
            private float touchY;
            // Touch state lives in the listener: the window position and raw finger position
            // captured at ACTION_DOWN are the base for every later move.
            private WindowManager.LayoutParams params = layoutParams;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Timber.d("Action Down");

                        startX = params.x;
                        startY = params.y;
                        touchX = motionEvent.getRawX();
                        touchY = motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        Timber.d("Action Up");
                        float deltaX = Math.abs(touchX - motionEvent.getRawX());
                        float deltaY = Math.abs(touchY - motionEvent.getRawY());

                        long gestureTime = motionEvent.getEventTime() - motionEvent.getDownTime();
                        Timber.d("DistanceX: %f", deltaX);
                        Timber.d("DistanceY: %f", deltaY);
                        Timber.d("Elapsed gesture time: %d", gestureTime);

                        // A tap means the finger moved at most 20 px on each axis and the gesture
                        // took under 200 ms. Lifting 5 px away after 150 ms counts; lifting 25 px
                        // away, or after 250 ms, does not.
                        if (deltaX <= 20 && deltaY <= 20 && gestureTime < 200) {
                            Timber.d("Click Detected");
                            AppContext.getAppAdapter().post(new FloatingReturnButtonClickEvent());
                            // Stopping the service leads to onDestroy, which takes the icon off
                            // the screen.
                            stopSelf();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // x is subtracted because END gravity measures x leftward from the right
                        // edge. Dragging 40 px right from startX 100 gives x = 60, which moves the
                        // icon right. y grows downward from the top, so it is added.
                        params.x = startX - (int) (motionEvent.getRawX() - touchX);
                        params.y = startY + (int) (motionEvent.getRawY() - touchY);

                        windowManager.updateViewLayout(iconView, params);
                        break;
                    default:
                        Timber.d("Action Default");
                        break;

                }
                // Returning false leaves the event unconsumed for the view's own handling.
                return false;
            }
        });

    }

    private void configureLayoutParams(WindowManager.LayoutParams params, int x, int y) {
        // Android O and later use TYPE_APPLICATION_OVERLAY for app overlays; older releases fall
        // back to TYPE_PHONE.
        int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;

        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.type = windowType;
        // FLAG_NOT_FOCUSABLE keeps key input, such as the back button, going to the window
        // underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.END | Gravity.TOP;
        params.x = x;
        params.y = y;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createFloatingButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Guards against onDestroy running when no icon was created.
        if (iconView != null) {
            windowManager.removeView(iconView);
        }
    }
}
