/*
 * Builds and fires platform intents that lead outside the app: image picking, photo capture,
 * settings screens, the home screen, web links, the store page and mail composition. The methods
 * handle a missing target in different ways. Some check resolveActivity or queryIntentActivities
 * first, some catch ActivityNotFoundException or any Exception, and others call startActivity
 * unguarded. The picker, app-settings and capture methods use startActivityForResult, so the
 * calling activity gets the outcome under fixed request codes. Support mail content comes from the
 * city configuration held by the config store.
 */
package app.intents;

import app.storage.ToastUtils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import app.res.ResourceIds2;

import java.io.File;

import timber.log.Timber;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;

import app.common.StringHelper;
import app.common.VersionUtil;
import app.util4.PackageUtils;

public class SystemIntents {
    public static void openImagePicker(Activity activity) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        // The chooser title comes from a string resource, and the picked image returns to the
        // activity under request code 51.
        activity.startActivityForResult(Intent.createChooser(intent, AppContext.getResources().getString(ResourceIds2.select_image_title)), 51);
    }

    public static boolean isWazeVersionSupported() {
        String versionName = PackageUtils.getVersionName("com.waze");
        // A null version name, as when the package is absent, returns false before any comparison
        // is made. Otherwise compareVersions must return zero or more against "4.4".
        return versionName != null && VersionUtil.compareVersions(versionName, "4.4") >= 0;
    }

    public static boolean isWazeInstalled() {
        return PackageUtils.isInstalled("com.waze");
    }

    public static void openAppSettings(Activity activity) {
        // Opens this app's own details screen through a "package:" URI built from its package
        // name, with the result arriving under request code 100.
        activity.startActivityForResult(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + AppContext.getApp().getPackageName())), 100);
    }

    public static void sendSupportEmail(Context context, String extraInfo) {
        // Passes an empty details string, so the details line is never appended on this path.
        sendSupportEmailWithDetails(context, extraInfo, "");
    }

    /**
     * Body layout: header and newline, then a blank line and extraInfo if extraInfo is not blank,
     * then a line "label:details" if details are not blank. The mail starts only when some app
     * resolves the intent. Otherwise the call does nothing.
     */
    public static void sendSupportEmailWithDetails(Context context, String extraInfo, String details) {
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:"));
        // The recipient, subject and header all come from the current city configuration. The
        // recipient is wrapped in a one-element array because the EMAIL extra takes a string
        // array.
        intent.putExtra("android.intent.extra.EMAIL", new String[]{ViaDriverApp.getConfigStore().getCityConfig().features.support.emailLoginSupport.emailLoginSupportAddress});
        intent.putExtra("android.intent.extra.SUBJECT", ViaDriverApp.getConfigStore().getCityConfig().features.support.emailLoginSupport.emailLoginSupportSubject);
        StringBuilder sb = new StringBuilder(ViaDriverApp.getConfigStore().getCityConfig().features.support.emailLoginSupport.emailLoginSupportMessageHeader);
        sb.append("\n");
        if (!StringHelper.isBlank(extraInfo)) {
            sb.append("\n");
            sb.append(extraInfo);
        }
        if (!StringHelper.isBlank(details)) {
            String detailsLabel = AppContext.getResources().getString(ResourceIds2.support_email_details_label);
            sb.append("\n");
            sb.append(detailsLabel);
            sb.append(":");
            sb.append(details);
        }
        intent.putExtra("android.intent.extra.TEXT", sb.toString());
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public static void openGoogleServicesSettings() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse("package:com.google.android.gms"));
        // The intent starts from the application context, which is why NEW_TASK is needed.
        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the screen off the back stack and out of
        // recents.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // Fall back to the store page when no settings screen handles the intent
        if (AppContext.getApp().getPackageManager().queryIntentActivities(intent, 0).size() == 0) {
            // The fallback reuses the same intent, keeping its flags and DEFAULT category, and
            // swaps only the action and data.
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms"));
        }
        try {
            AppContext.getApp().startActivity(intent);
        } catch (Exception e) {
            Timber.e("Error opening GAPS intent");
        }
    }

    public static void goToHome(Context context) {
        context.startActivity(new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME"));
    }

    public static void openUrl(Context context, String url) {
        if (StringHelper.isBlank(url)) {
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(StringHelper.isBlankOrNull(Uri.parse(url).getScheme()) ? "http://" + url : url));
        // The null context check comes after the intent is built. When no app can view the URL, it
        // is dropped silently.
        if (context == null || intent.resolveActivity(context.getPackageManager()) == null) {
            return;
        }
        context.startActivity(intent);
    }

    public static void openLocationSettings(Context context) {
        context.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }

    public static void sendMailWithAttachment(String recipient, String subject, String body, Uri attachmentUri) {
        // The recipient is appended directly after "mailto:" without encoding. A blank subject or
        // body is left out, and a null attachment adds no STREAM extra.
        Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse(String.format("%s%s", "mailto:", recipient)));
        if (!StringHelper.isBlank(subject)) {
            intent.putExtra("android.intent.extra.SUBJECT", subject);
        }
        if (!StringHelper.isBlank(body)) {
            intent.putExtra("android.intent.extra.TEXT", body);
        }
        if (attachmentUri != null) {
            intent.putExtra("android.intent.extra.STREAM", attachmentUri);
        }
        // NEW_TASK is required because the intent starts from the application context rather than
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AppContext.getApp().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no mail app handles SENDTO, the user sees a toast and the error is logged.
            ToastUtils.showToast(ResourceIds2.no_mail_app_message);
            Timber.e(e, "no mail app");
        }
    }

    public static void openWirelessSettings(Context context) {
        try {
            context.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
        } catch (ActivityNotFoundException e) {
            Timber.e("%s %s", e.getMessage(), ". Can't open network Settings on this device.");
        }
    }

    public static void openAppDetails(Context context) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Builds the same kind of "package:" URI as openAppSettings through Uri.fromParts. It uses
        // the caller's context and plain startActivity, so no result comes back.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    public static void openPlayStore() {
        Uri uri = Uri.parse("market://details?id=" + AppContext.getApp().getPackageName());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // NO_HISTORY keeps the store screen off the back stack, and NEW_TASK is needed because the
        // application context starts it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            AppContext.getApp().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store app installed, open the store page in a browser instead
            AppContext.getApp().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + AppContext.getApp().getPackageName())));
        }
    }

    public static Uri captureAccountPhoto(Activity activity) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The photo goes to the app's external pictures directory under a fixed file name, so each
        // capture overwrites the previous one.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "AccountPhoto.jpg");
        // FileProvider maps the file to a content URI under the authority "<package>.provider",
        // and the camera gets that URI as its output target. The same URI is returned so the
        // caller can read the image once the result arrives under request code 52.
        Uri uri = FileProvider.getUriForFile(AppContext.getApp(), AppContext.getApp().getPackageName() + ".provider", file);
        intent.putExtra("output", uri);
        activity.startActivityForResult(intent, 52);
        return uri;
    }
}
