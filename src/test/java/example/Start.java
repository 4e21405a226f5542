package example;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.sessions.SessionLifecycleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.DriverApiStandIn;
import server.SentryStandIn;
import via.driver.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program with Robolectric as its host: the manifest's Application, then the manifest's
 * launcher activity, with the driver API and sign-in stand-ins (stubs/server) on this machine and
 * the app's custom server setting pointing at them, and the device's GPS in the stand-in's city.
 * The main looper runs the flow; each activity the program starts is started in turn, as the
 * system would, pausing and stopping the one it covers, and each service it starts runs until it
 * is stopped. Prints the activity and fragments shown and the texts on screen, and saves a
 * screenshot to target/start.png.
 *
 *     mvn -B -q -o test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** The user that the sign-in stand-in lets in. */
    public static final String USER = "driver@example.com";
    public static final String PASSWORD = "secret-1";

    @Test
    public void start() throws Exception {
        DriverApiStandIn server = new DriverApiStandIn(USER, PASSWORD);
        Activity activity = launch(server);
        System.out.println("activity: " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            printFragments(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), "  ");
        }
        shot(activity, "start");
        server.stop();
    }

    /**
     * Starts the stand-in, points the app's custom server setting at it, grants the permissions a
     * driver grants, starts the launcher and follows the activities the program starts until the
     * flow rests. Returns the activity shown last.
     */
    public static Activity launch(DriverApiStandIn server) throws Exception {
        return launch(server, null);
    }

    /**
     * Points the app's Sentry DSN setting (the manifest's io.sentry.dsn meta-data, which the SDK reads from the package
     * manager as it starts) at the Sentry stand-in, which it starts.
     */
    public static void sentry(SentryStandIn sentry) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("io.sentry.dsn", sentry.start());
    }

    private static boolean providersCreated;

    /** As launch(server), with the launcher opened by the given link (the intent's data), or by its icon if null. */
    public static Activity launch(DriverApiStandIn server, android.net.Uri link) throws Exception {
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("via.driver", 0).edit()
                .putString(app.getString(R.string.debug_settings_key_dialog), server.getCityConfigUrl()).commit();
        // A device has an id; Robolectric's starts without one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a7d1e2f9c3b4e60");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CALL_PHONE);
        // The device's media player plays the app's sounds (Robolectric's knows none until told).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // The system creates the manifest's content providers (FirebaseInitProvider among them) once, as
        // the process starts; Robolectric doesn't. A second launch in this JVM's sandbox (whose statics,
        // the libraries' singletons among them, live on) is the same process.
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers == null || providersCreated ? new ProviderInfo[0] : providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
        providersCreated = true;
        // The system hands a client that binds to the manifest's Firebase session service that service's binder; Robolectric none.
        Intent session = new Intent(app, SessionLifecycleService.class).setAction(String.valueOf(android.os.Process.myPid()))
                .setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(session, session.getComponent(),
                Robolectric.buildService(SessionLifecycleService.class, session).create().get().onBind(session));
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).setData(link);
        return run(start(intent));
    }

    /**
     * Lets the flow run from the given activity, starting each activity and service the program starts, until
     * nothing new starts for a while. Returns the activity shown last.
     */
    public static Activity run(Activity activity) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int rest = 0; rest < 40; ) {
            // The GPS fix is handed over as it comes, not left waiting while this thread sleeps below (a device's main
            // thread takes it at once; one held back ran after what the app's own threads posted meanwhile).
            gpsFix(app);
            // The app's clock moves on as the real one does: delayed messages and frames run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent stopped = shadowOf(app).getNextStoppedService();
            if (stopped != null && stopped.getComponent() != null && services.containsKey(stopped.getComponent().getClassName())) {
                services.remove(stopped.getComponent().getClassName()).destroy();
            }
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null && service.getComponent() != null) {
                // The system creates a started service once, hands each start its intent, and ends it when it stops itself.
                String name = service.getComponent().getClassName();
                boolean created = !services.containsKey(name);
                ServiceController<? extends Service> running = services.containsKey(name) ? services.get(name)
                        : Robolectric.buildService(Class.forName(name).asSubclass(Service.class), service).create();
                services.put(name, running.withIntent(service).startCommand(0, ++startId));
                if (created) {
                    // The app's bindings to its own service connect once it runs (a binding without auto-create waits for it).
                    IBinder binder = running.get().onBind(service);
                    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(service.getComponent()),
                            service.getComponent(), binder);
                    for (ServiceConnection bound : shadowOf(app).getBoundServiceConnections()) {
                        if (bound.getClass().getName().startsWith(app.getPackageName())) {
                            bound.onServiceConnected(service.getComponent(), binder);
                        }
                    }
                }
                if (shadowOf(running.get()).isStoppedBySelf()) {
                    services.remove(name).destroy();
                }
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = start(next);
                rest = 0;
            } else {
                if (next != null) {
                    opened.add(next);
                }
                Thread.sleep(50);
                rest++;
            }
        }
        return activity;
    }

    /** Where the device's GPS puts it (latitude, longitude): the stand-in's city center until a test drives on. */
    public static double[] position = {40.7128, -74.0060};

    /** The device's GPS: a fix where the device is, as a receiver gives one now and then. */
    public static void gpsFix(Application app) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(position[0]);
        fix.setLongitude(position[1]);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Taps the enabled view that shows the given text, as a driver would. Returns the activity. */
    public static Activity tap(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isEnabled()) {
                view.performClick();
                return activity;
            }
        }
        throw new AssertionError("nothing enabled shows " + activity.getString(text));
    }

    /** Whether the view is shown and lies wholly inside its window, where the driver can see and tap it. */
    public static boolean inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight();
    }

    /**
     * The driver drags the bottom sheet that holds the view up by its top edge to the window's top, as far as the sheet
     * goes (a sheet opens part way, its lower rows below the window), and lets it settle. The finger lands past the
     * touch slop below the edge: the sheet is taken up only while the finger, once it has moved that far, is still on it.
     * A view in no bottom sheet (the v1 map's stop card) is itself dragged so.
     */
    public static void dragUp(View inSheet) {
        View sheet = inSheet;
        while (!(sheet.getLayoutParams() instanceof CoordinatorLayout.LayoutParams
                && ((CoordinatorLayout.LayoutParams) sheet.getLayoutParams()).getBehavior() instanceof BottomSheetBehavior)) {
            sheet = sheet.getParent() instanceof View ? (View) sheet.getParent() : inSheet;
            if (sheet == inSheet) {
                break;
            }
        }
        int[] at = new int[2];
        sheet.getLocationInWindow(at);
        at[1] += 2 * android.view.ViewConfiguration.get(sheet.getContext()).getScaledTouchSlop();
        float x = at[0] + sheet.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + step * 20, action, x, at[1] * (10 - Math.min(step, 9)) / 10f, 0);
            sheet.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Whether the two views' places on the screen do not overlap, so the driver sees each on its own. */
    public static boolean apart(View one, View other) {
        int[] a = new int[2];
        int[] b = new int[2];
        one.getLocationOnScreen(a);
        other.getLocationOnScreen(b);
        return !Rect.intersects(new Rect(a[0], a[1], a[0] + one.getWidth(), a[1] + one.getHeight()),
                new Rect(b[0], b[1], b[0] + other.getWidth(), b[1] + other.getHeight()));
    }

    /** The driver sends the app to the background (the home button): the activity shown is paused and stopped. */
    public static void background() {
        leave(started.get(started.size() - 1));
    }

    /** The intents the program sent to other apps (no component of its own), in order. */
    public static final List<Intent> opened = new ArrayList<>();

    /** The activities started so far, in the order the program started them. */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /** The services running, by class name, and the id of the last start command. */
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static int startId;

    /** The activity shown is paused and stopped, as when another covers it or the app goes to the background. */
    private static void leave(ActivityController<? extends Activity> shown) {
        Lifecycle.State state = ((LifecycleOwner) shown.get()).getLifecycle().getCurrentState();
        if (state.isAtLeast(Lifecycle.State.RESUMED)) {
            shown.pause();
        }
        if (state.isAtLeast(Lifecycle.State.STARTED)) {
            shown.stop();
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            // The system ends the task's activities before it starts this one.
            for (ActivityController<? extends Activity> earlier : started) {
                if (!earlier.get().isDestroyed()) {
                    earlier.pause().stop().destroy();
                }
            }
            started.clear();
        } else if (!started.isEmpty()) {
            leave(started.get(started.size() - 1));
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static void printFragments(List<Fragment> fragments, String indent) {
        for (Fragment fragment : fragments) {
            System.out.println(indent + "fragment: " + fragment.getClass().getName());
            printFragments(fragment.getChildFragmentManager().getFragments(), indent + "  ");
        }
    }

    /** Prints the texts on the activity's screen and saves its screenshot to target/<name>.png. */
    public static void shot(Activity activity, String name) throws Exception {
        shot(activity.getWindow().getDecorView(), name);
    }

    /** As shot(activity, name), for a window's root view (a dialog's, say). */
    public static void shot(View root, String name) throws Exception {
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("texts on screen:" + texts);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
