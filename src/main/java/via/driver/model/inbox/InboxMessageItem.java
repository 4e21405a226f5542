/*
 * Wraps a Leanplum inbox message for display, adding a category, an action flag, a relative time
 * label and an active or expired state. The constructor reads the active window from config and
 * parses the message's JSON data once, so later getters only return stored values. Time-based
 * checks compare the delivery timestamp with the current clock on every call, so the label and
 * active state change as time passes.
 */
package via.driver.model.inbox;

import android.text.format.DateUtils;

import app.res.DrawableIds;
import res.StringIds;

import com.leanplum.LeanplumInboxMessage;

import java.util.Date;

import org.json.JSONObject;

import timber.log.Timber;

import via.driver.general.AppContext;

public class InboxMessageItem  extends InboxItem {

    /**
     * Each category bundles three resource ids: an icon for active messages, an icon for expired
     * ones, and a title string.
     */
    public enum Categories {

        RATES(DrawableIds.rate_active, DrawableIds.rate_expired, StringIds.categoryRates),
        PROMOTIONS(DrawableIds.promotion_active, DrawableIds.promotion_expired, StringIds.categoryPromotions),
        ROCKETS(DrawableIds.rocket, DrawableIds.rocket_expired, StringIds.categoryRockets),
        ANNOUNCEMENTS( DrawableIds.announcement_active, DrawableIds.announcement_expired, StringIds.categoryAnnouncements);


        /**
         * Public and not final, so any code can reassign these ids.
         */
        public  int mIcon;
        public  int mExpiredIcon;
        public  int mTitle;

        Categories(int icon, int expiredIcon, int title) {
            mIcon = icon;
            mExpiredIcon = expiredIcon;
            mTitle = title;
        }
    }

    /**
     * The wrapped message; body, delivery time and read state are forwarded to it.
     */
    private LeanplumInboxMessage mMessage;
    private boolean mHasAction;
    private Categories mCategory;
    private long mActiveHoursInMilis;

    /**
     * The config value is in hours and parsed as a long, so "48" becomes 48 * 3,600,000 =
     * 172,800,000 ms; a non-numeric value throws NumberFormatException out of the constructor.
     */
    public InboxMessageItem(LeanplumInboxMessage message){
        super(message.getTitle());
        mMessage = message;
        // how much time this message should be active
        mActiveHoursInMilis= Long.parseLong(AppContext.getConfigAdapter()
                .getConfigValue(StringIds.inboxActiveHours)) * 60 * 60 * 1000;

        initExtraData( message.getData());
    }


    /**
     * Each field is parsed in its own try block, so a bad category does not stop has_action from
     * being read.
     */
    private void initExtraData(JSONObject data) {

        // default category
        mCategory = Categories.ANNOUNCEMENTS;
        // With null data the category stays ANNOUNCEMENTS and mHasAction stays false.
        if(data!=null) {
            try {
                // The name is upper-cased before valueOf, so "rates" matches RATES; an unknown
                // name throws, is logged, and the ANNOUNCEMENTS default is kept.
                mCategory = Categories.valueOf(data.getString(AppContext.getResources().getString(StringIds.jsonCategory)).toUpperCase());
            } catch (Exception e) {
                Timber.e("Message category not defined properly");
            }
            try {
                mHasAction = data.getBoolean(AppContext.getResources().getString(StringIds.jsonHasAction));
            } catch (Exception e) {
                Timber.e("Message has_action not defined");
            }
        }
    }

    public String  getBody(){
        return mMessage.getSubtitle();
    }

    public Categories getCategory(){
        return mCategory;
    }

    public Date getDelivered() {
        return mMessage.getDeliveryTimestamp();
    }

    public boolean getHasAction(){
        return mHasAction;
    }

    /**
     * Messages delivered in the last 24 hours show a clock time, those in the 24 hours before that
     * show the "yesterday" string, and older ones show an abbreviated month and day without the
     * year. The windows are rolling spans of time, not calendar days.
     */
    public String getTimeLabel() {

        long after24Hours = 1000*60*60*24;

        if (isDeliveredWithin(after24Hours)) {
            String dateTime = DateUtils.formatDateTime(AppContext.getApp(), getDelivered().getTime(), DateUtils.FORMAT_SHOW_TIME);
            // Shortens the AM/PM suffix, so "9:05 PM" becomes "9:05pm"; formats without these
            // exact suffixes pass through unchanged.
            dateTime = dateTime.replace(" AM", "am").replace(" PM", "pm");
            return dateTime;
        }
        else {
            if (isDeliveredWithin( after24Hours*2))
                return AppContext.getResources().getString(StringIds.yesterdayTs);
            else
                return DateUtils.formatDateTime(AppContext.getApp(),getDelivered().getTime(),
                        DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_YEAR);
        }
    }
    /**
     * True when delivery falls strictly inside the last given number of milliseconds; a delivery
     * time in the future also counts as within.
     */
    private boolean isDeliveredWithin(long milis ){
        return (getDelivered().getTime() > System.currentTimeMillis() - milis);
    }


    /**
     * Active while the delivery time is inside the configured window computed in the constructor.
     */
    public boolean isActive(){
        return isDeliveredWithin(mActiveHoursInMilis);
    }

    public boolean isRead(){
        return mMessage.isRead();
    }

    public void read(){mMessage.read();}


}
