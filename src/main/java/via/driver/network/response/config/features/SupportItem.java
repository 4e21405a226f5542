/*
 * Support menu entries, each pairing a title string id, a local icon drawable id and an icon file
 * name used to build a remote icon URL. Gson reads three of them from snake_case keys. The two
 * email entries carry no annotation, so they match their constant names. The remote URL reads the
 * app-wide config store on every call.
 */
package via.driver.network.response.config.features;

import app.res.DrawableIds;
import res.StringIds;

import com.google.gson.annotations.SerializedName;

import via.driver.general.ViaDriverApp;

public enum SupportItem {

    /**
     * Gson uses this serialized name, not the constant name, when reading or writing this value.
     */
    @SerializedName("support_call_issue")
    CALL_SUPPORT(StringIds.callSupport, DrawableIds.icCallSupport, "ic_call_support.png"),
    @SerializedName("support_report_app_issue")
    REPORT_APP_ISSUE(StringIds.reportAppIssue, DrawableIds.icSupportAppIssue, "ic_support_app_issue.png"),
    @SerializedName("support_report_map_issue")
    REPORT_MAP_ISSUE(StringIds.reportMapIssue, DrawableIds.icReportMapIssue, "ic_report_map_issue.png"),
    EMAIL_SUPPORT_PAY_ISSUE(StringIds.emailSupportPayIssue, DrawableIds.icSupportEmail, "ic_support_email.png"),
    EMAIL_SUPPORT_OTHER_ISSUE(StringIds.emailSupportOtherIssue, DrawableIds.icSupportEmail, "ic_support_email.png");

    public final int titleStringId;
    public final int iconDrawableId;
    public final String cloudIconName;

    SupportItem(int titleStringId, int iconDrawableId, String cloudIconName) {
        this.titleStringId = titleStringId;
        this.iconDrawableId = iconDrawableId;
        this.cloudIconName = cloudIconName;
    }

    /**
     * Joins the configured assets base directly with a fixed path, so the base needs its trailing
     * slash. For example, base "X/" gives "X/support_icons/android/ic_call_support.png". An empty
     * base returns null, so a caller needs a fallback such as iconDrawableId.
     */
    public String getIconUrl() {
        String assetBaseUrl = ViaDriverApp.getConfigStore().getConfig().base.assetsBaseUrl;
        if (!assetBaseUrl.isEmpty()) {
            return assetBaseUrl + "support_icons/android/" + cloudIconName;
        } else {
            return null;
        }
    }

    /**
     * Lowercases the constant name, so CALL_SUPPORT gives "call_support". This differs from its
     * serialized name "support_call_issue".
     */
    public String getTag() {
        return name().toLowerCase();
    }
}
