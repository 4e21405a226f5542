package helpers;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Collection;
import java.util.Map;

import requests.RequestState;

import via.driver.general.AppContext;

/**
 * An activity's helper for runtime permissions and for the fragments of its containers. Requests
 * go to the activity (request code 100), whose result handler reports them; the permissions
 * asked for are recorded in the activity's map of pending requests.
 */
public class PermissionManager {
    private static final String HOST_TAG = "PermissionManager.HOST";
    private static final int PERMISSION_REQUEST_CODE = 100;

    private final FragmentManager fragmentManager;
    private Map<String, RequestState> requests;

    public PermissionManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Records requests in the given map, which the activity keeps.
     */
    public void bindRequests(Map<String, RequestState> requests) {
        this.requests = requests;
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(AppContext.getApp(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whether the permission has been requested before.
     */
    public boolean isPermissionHandled(String permission) {
        return requests != null && requests.containsKey(permission);
    }

    public void requestPermissions(Collection<String> permissions) {
        if (requests != null) {
            for (String permission : permissions) {
                requests.put(permission, RequestState.REQUESTED);
            }
        }
        ActivityCompat.requestPermissions(hostFragment().requireActivity(), permissions.toArray(new String[0]), PERMISSION_REQUEST_CODE);
    }

    /**
     * A view-less fragment that reaches the activity this manager's fragments live in.
     */
    private Fragment hostFragment() {
        Fragment host = fragmentManager.findFragmentByTag(HOST_TAG);
        if (host == null) {
            host = new Fragment();
            fragmentManager.beginTransaction().add(host, HOST_TAG).commitNow();
        }
        return host;
    }

    /**
     * Replaces the container's fragment. One added to the back stack can be left with back; any other clears the
     * back stack.
     */
    public void showFragment(Fragment fragment, boolean addToBackStack, int containerId, int enterAnim, int exitAnim) {
        if (!addToBackStack) {
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim)
                .replace(containerId, fragment, fragment.getClass().getName());
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Goes back to the previous fragment; false when there is none, so the activity handles back.
     */
    public boolean handleBackPressed() {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }
}
