/*
 * Builds the PendingIntents used by the notifications: per-offer intents carrying the offer id and
 * type, aimed at the map activity or the heartbeat service, and one cached plain intent that opens
 * the map activity.
 */
package driver.notification;

import android.app.PendingIntent;
import android.content.Intent;

import via.driver.general.AppContext;
import via.driver.service.HeartbeatService;
import via.driver.ui.activity.map.MapActivity;

public class OfferIntentFactory {

	private PendingIntent cachedActivityIntent;

	public PendingIntent flexOfferActivityIntent(Long offerId, String offerType) {
		Intent intent = new Intent(AppContext.getApp(), MapActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("HeartbeatService.EXTRA_FROM_FLEX_OFFER_NOTIFICATION", true);
		intent.putExtra("HeartbeatService.EXTRA_OFFER_ID", offerId);
		intent.putExtra("HeartbeatService.EXTRA_OFFER_TYPE", offerType);

		// Request code 0 with FLAG_UPDATE_CURRENT makes each new offer overwrite the extras of the
		// pending one, and FLAG_ONE_SHOT lets it be sent once.
		return PendingIntent.getActivity(AppContext.getApp(), 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	public PendingIntent heartbeatServiceIntent(Long offerId, String offerType) {
		Intent intent = new Intent(AppContext.getApp(), HeartbeatService.class);
		intent.putExtra("HeartbeatService.EXTRA_OFFER_ID", offerId);
		intent.putExtra("HeartbeatService.EXTRA_OFFER_TYPE", offerType);
		// Being a service PendingIntent, it stays distinct from the activity one despite sharing
		// request code 0.
		intent.putExtra("HeartbeatService.EXTRA_IS_FOREGROUND", true);

		return PendingIntent.getService(AppContext.getApp(), 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	public PendingIntent mapActivityPendingIntent() {
		// Built on first use and then reused; it has no extras, so one instance serves every
		// caller.
		if (cachedActivityIntent == null) {
			Intent intent = new Intent(AppContext.getApp(), MapActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			cachedActivityIntent = PendingIntent.getActivity(AppContext.getApp(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}
		return cachedActivityIntent;
	}
}
