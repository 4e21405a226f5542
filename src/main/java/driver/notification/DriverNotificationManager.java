/*
 * Keeps two notifications built from one shared DirectionsModel: a persistent directions
 * notification and a short-lived popup, plus standalone offer and text notifications.
 * Navigation-state updates reach the model through the LiveData observer and the public setters.
 * Each model property change reposts the directions notification. The popup methods first rewrite
 * the model and the popup builder's actions, then call postPopupIfNeeded, which posts under
 * POPUP_ID and schedules cancelPopup after MAX_POPUP_DURATION. While popupActive is set, the
 * setters drop every update so the popup text stays put. cancelPopup clears the flag and restores
 * the monitoring text.
 */
package driver.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Handler;

import androidx.core.app.NotificationCompat;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;

import via.driver.R;

import app.common.ResourceUtils;
import app.common.StringHelper;

import app.intents.ServiceLauncher;
import app.car.intent.WazeSdk;
import app.util4.PowerUtils;
import app.maps.TurnInstructions;
import app.navigation.route.NavigationState;
import audio.SoundAction;
import model.DirectionsModel;

import via.driver.general.ViaDriverApp;
import via.driver.general.AppContext;
import via.driver.model.route.TurnInstruction;
import via.driver.service.HeartbeatService;
import via.driver.ui.activity.map.MapActivity;
import via.driver.v2.service.StopChangeNotifications;

public class DriverNotificationManager {

	/**
	 * Distinct ids let the directions, popup and offer notifications be replaced or cancelled
	 * independently of one another.
	 */
	private static final int DIRECTIONS_ID = 90;
	private static final int POPUP_ID = 91;
	private static final int OFFER_ID = 92;
	/**
	 * Milliseconds, as passed to Handler.postDelayed.
	 */
	private static final int MAX_POPUP_DURATION = 5000;

	/**
	 * Both builders are created lazily and reused; every build rewrites their icon, title and text
	 * from directionsModel.
	 */
	private NotificationCompat.Builder popupBuilder;
	private NotificationCompat.Builder directionsBuilder;

	private NotificationManager notificationManager;
	private OfferIntentFactory intentFactory;
	private DirectionsModel directionsModel;
	/**
	 * The no-argument Handler binds to the Looper of the thread constructing this manager, so the
	 * delayed cancelPopup runs on that thread.
	 */
	private Handler handler = new Handler();
	/**
	 * True from a posted startPopup until cancelPopup; while true, setInstruction, setTitle and
	 * setDescription ignore their input.
	 */
	private volatile boolean popupActive;
	/**
	 * Held in a field so removeInstructionObserver can pass the same reference that observeForever
	 * registered.
	 */
	private final Observer<NavigationState> instructionObserver = this::onInstructionChanged;

	public DriverNotificationManager() {
		notificationManager = (NotificationManager) AppContext.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
		intentFactory = new OfferIntentFactory();

		directionsModel = new DirectionsModel();
		// repost the directions notification whenever the model changes
		directionsModel.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
			@Override
			public void onPropertyChanged(Observable binding, int propertyId) {
				DriverNotificationManager.this.postDirectionsNotification();
			}
		});

		// observeForever has no lifecycle owner, so this registration lasts until
		// removeInstructionObserver is called.
		ViaDriverApp.getNavigationManager().getNavigationStateLiveData().observeForever(instructionObserver);
	}


	/**
	 * Builds from the current model without posting, so the caller decides where the notification
	 * is shown.
	 */
	public Notification getForegroundNotification() {
		return getDirectionsNotification().build();
	}

	public void showTextNotification(Context context, String text) {
		Intent intent = new Intent(context, MapActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 1 and the same target activity as mapActivityPendingIntent, so with
		// FLAG_UPDATE_CURRENT both resolve to one PendingIntent.
		PendingIntent intent2 = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		String title = StringHelper.getString(context, R.string.push_title_format, StringHelper.getString(context, R.string.appName));

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_stat_notification)
				.setContentTitle(title)
				.setContentText(text)
				.setContentIntent(intent2)
				.setUsesChronometer(true)
				.setPriority(1 /*Notification.PRIORITY_HIGH*/);
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Fixed id 1000, so a new text replaces the previous text notification instead of
		// stacking.
		notificationManager.notify(1000, builder.build());
	}

	/**
	 * Removes the notification of the previous web offer, so that a new offer is posted afresh
	 * and alerts again.
	 */
	public void resetOfferNotification() {
		notificationManager.cancel(OFFER_ID);
	}

	/**
	 * Posts the web offer's text; tapping it opens the map screen.
	 */
	public void showOfferNotification(String text) {
		Context context = AppContext.getApp();
		Intent intent = new Intent(context, MapActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_stat_notification)
				.setContentTitle(StringHelper.getString(context, R.string.appName))
				.setContentText(text)
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.setPriority(1 /*Notification.PRIORITY_HIGH*/);
		// setAutoCancel removes the notification once tapped; a later call with the same id
		// replaces it.
		notificationManager.notify(OFFER_ID, builder.build());
	}

	/**
	 * No offer is to be notified any more: the posted one goes away.
	 */
	public void clearOfferNotification() {
		notificationManager.cancel(OFFER_ID);
	}

	public void clearNotifications() {
		// Channels are created here before the directions and popup notifications are cancelled;
		// the offer notification is left in place.
		StopChangeNotifications.createNotificationChannels(AppContext.getApp(), notificationManager);
		notificationManager.cancel(DIRECTIONS_ID);
		notificationManager.cancel(POPUP_ID);
	}


	//// BUILDING NOTIFICATIONS

	private NotificationCompat.Builder getDirectionsNotification() {
		// Properties that never change are set once; setOnlyAlertOnce keeps each repost of the
		// updated text from sounding again.
		if (directionsBuilder == null) {
			directionsBuilder = new NotificationCompat.Builder(AppContext.getApp(), "notification_channel_driver_directions")
					.setSmallIcon(R.drawable.ic_stat_notification)
					.setContentIntent(intentFactory.mapActivityPendingIntent())
					.setUsesChronometer(true)
					.setOnlyAlertOnce(true)
					.setPriority(NotificationCompat.PRIORITY_DEFAULT)
					.setColor(ResourceUtils.getColor(R.color.main_black))
					.setShowWhen(true);
		}

		// Computed once so the expanded big text and the collapsed content text always match.
		CharSequence text = buildNotificationText();

		directionsBuilder.setLargeIcon(
				BitmapFactory.decodeResource(AppContext.getResources(), directionsModel.getIconResId()))
				.setContentTitle(buildNotificationTitle())
				.setStyle(new NotificationCompat.BigTextStyle().bigText(text))
				.setContentText(text);

		return directionsBuilder;
	}

	private CharSequence buildNotificationText() {
		// A null first line means nothing has arrived yet, so a placeholder is shown. A blank
		// first line yields only the second line. Otherwise the lines are joined, e.g. "Turn left"
		// and "Main St" give "Turn left\nMain St".
		if (directionsModel.getFirstLine() == null) {
			return AppContext.getResources().getString(R.string.pleaseWait);
		} else if (StringHelper.isBlank(directionsModel.getFirstLine())) {
			return directionsModel.getSecondLine();
		} else{
			return StringHelper.concatWithSeparator(directionsModel.getFirstLine(), directionsModel.getSecondLine(),"\n");
		}
	}

	private String buildNotificationTitle() {
		int cityNameId;
		// An unknown city skips the authorization check entirely; monitoring mode then picks the
		// variant that asks for authorization.
		if (!ViaDriverApp.getShiftManager().isCityKnown()) {
			if (AppContext.getConfigAdapter().isMonitoring()) {
				cityNameId = R.string.push_cityUnknownAuthorizeText;
			} else {
				cityNameId = R.string.cityUnknown;
			}
		} else if (ViaDriverApp.getShiftManager().isCityAuthorized()) {
			cityNameId = R.string.push_cityAuthorizedText;
		} else if (AppContext.getConfigAdapter().isMonitoring()) {
			cityNameId = R.string.push_cityUnauthorizedAuthorizeText;
		} else {
			cityNameId = R.string.push_cityUnauthorizedText;
		}

		Resources res = AppContext.getResources();
		// The title is formatted from the app name and the chosen city text.
		return res.getString(R.string.appNameYour, res.getString(R.string.appName), res.getString(cityNameId));
	}

	private NotificationCompat.Builder getPopupNotification() {
		if (popupBuilder == null) {
			// Maximum priority plus its own sound distinguish the popup from the quiet directions
			// notification, though both show the same model text.
			popupBuilder = new NotificationCompat.Builder(AppContext.getApp(), "notification_channel_popup_v2")
					.setSmallIcon(R.drawable.ic_stat_notification)
					.setContentIntent(intentFactory.mapActivityPendingIntent())
					.setPriority(NotificationCompat.PRIORITY_MAX)
					.setSound(ResourceUtils.getResourceUri(R.raw.new_trip_notification))
					.setColor(ResourceUtils.getColor(R.color.main_black))
					.setShowWhen(false);
		}

		CharSequence text = buildNotificationText();

		popupBuilder.setLargeIcon(
				BitmapFactory.decodeResource(AppContext.getResources(), directionsModel.getIconResId()))
				.setContentTitle(buildNotificationTitle())
				.setStyle(new NotificationCompat.BigTextStyle().bigText(text))
				.setContentText(text);

		return popupBuilder;
	}

	//// POST NOTIFICATIONS && ACTIONS

	private boolean isHeartbeatServiceRunning() {
		return ServiceLauncher.isServiceRunning(HeartbeatService.class);
	}

	private void onInstructionChanged(NavigationState state) {
		// A null next turn is replaced by the default instruction inside setInstruction; all three
		// setters are no-ops while the popup is active.
		setInstruction(state.getNextTurn());
		setDescription(state.getSubtitle());
		setTitle(state.getDisplayText());
	}

	private boolean postPopupIfNeeded() {
		// When the screen is not interactive, the device is only woken briefly and nothing is
		// posted, so the caller gets false.
		if (!PowerUtils.isInteractive2()) {
			PowerUtils.acquireAndReleaseWakeLock();
		} else if (isHeartbeatServiceRunning() && !WazeSdk.getInstance().isNavigating()) {
			notificationManager.notify(POPUP_ID, getPopupNotification().build());

			//cancel any previous callbacks
			handler.removeCallbacksAndMessages(null);
			//make sure pop-up isn't sticky by cancelling it after five seconds.
			handler.postDelayed(DriverNotificationManager.this::cancelPopup, MAX_POPUP_DURATION);

			// A true result lets startPopup play the GO sound and set popupActive.
			return true;
		}
		return false;
	}

	private void postDirectionsNotification() {
		// Model changes arriving while the heartbeat service is stopped are not posted; the next
		// change after it starts rebuilds from the whole model.
		if (isHeartbeatServiceRunning()) {
			notificationManager.notify(DIRECTIONS_ID, getDirectionsNotification().build());
		}
	}

	private void setPopupDefaultText() {
		// addAction appends, so callers clear mActions first or the buttons pile up across popups.
		getPopupNotification().addAction(R.drawable.ic_stat_notification,
				AppContext.getResources().getString(R.string.showNavigation),
				intentFactory.mapActivityPendingIntent()
		);
	}

	/**
	 * Only configures the builder; showOfferPopup posts it afterwards.
	 */
	private void postOfferPopup(Long offerId, String offerType) {
		NotificationCompat.Builder popupNotification = getPopupNotification();

		PendingIntent flexOfferActivityIntent = intentFactory.flexOfferActivityIntent(offerId, offerType);
		PendingIntent flexOfferServiceIntent = intentFactory.heartbeatServiceIntent(offerId, offerType);

		// The offer popup carries two buttons: one sends the offer to the heartbeat service, the
		// other opens the map screen with the offer extras.
		popupNotification.mActions.clear();
		popupNotification.addAction(R.drawable.ic_notification_action_icon_stop,
				AppContext.getResources().getString(R.string.stop_offer_popup),
				flexOfferServiceIntent
		);

		popupNotification.addAction(R.drawable.ic_stat_notification,
				AppContext.getResources().getString(R.string.offer_popup),
				flexOfferActivityIntent
		);
		popupNotification.setContentIntent(flexOfferActivityIntent);
	}


	//// PUBLIC METHODS

	public void removeInstructionObserver() {
		// Call this when the manager is discarded, since the forever observer otherwise keeps it
		// reachable from the LiveData.
		ViaDriverApp.getNavigationManager().getNavigationStateLiveData().removeObserver(instructionObserver);
	}

	public void cancelPopup() {
		// Runs from the five-second timer and from hidePopup; the flag is cleared before
		// refreshing so the setters take effect again.
		notificationManager.cancel(POPUP_ID);
		popupActive = false;
		refreshInstructionText();
	}

	public void refreshInstructionText() {
		// Outside monitoring mode this does nothing, and the model keeps whatever the popup last
		// set.
		if (AppContext.getConfigAdapter().isMonitoring()) {
			this.setTitle(AppContext.getResources().getString(R.string.pushMonitorTitle));
			// Any value other than "off", null included, counts as enabled.
			boolean treatsEnabled = !"off".equals(AppContext.getConfigAdapter().getResString(R.string.key_useAudioVisual));
			this.setDescription(AppContext.getResources().getString(
					treatsEnabled ? R.string.pushMonitorTextEnabled : R.string.pushMonitorTextDisabled
					));
			this.setInstruction(TurnInstructions.createDefault());
		}
	}

	public void showIdlePopup() {
		// popupActive is not set here, so the next navigation update can overwrite the idle text.
		getPopupNotification().mActions.clear();
		this.setDescription(AppContext.getResources().getString(R.string.popupWhenIdle));
		this.setTitle("");
		this.setInstruction(TurnInstructions.createDefault());

		// The result is ignored: the idle popup plays no sound and never locks the setters.
		postPopupIfNeeded();
	}

	public void startPopup(String currentAudio) {
		getPopupNotification().mActions.clear();

		setPopupDefaultText();
		setDescription(currentAudio);
		// The setters run before postPopupIfNeeded, while popupActive is still false, so they
		// reach the model.
		setTitle(null);

		if (postPopupIfNeeded()) {
			ViaDriverApp.getSoundManager().playSound(SoundAction.SoundActionType.GO);
			// Set after the text and the post so those setters still apply. It is set only when
			// the popup was posted, and later updates are blocked until cancelPopup.
			popupActive = true;
		}
	}

	/**
	 * The wait at the stop is over: the popup tells the driver to go, with the GO sound.
	 */
	public void startGoNow() {
		startPopup(AppContext.getResources().getString(R.string.go_active));
	}

	public void showOfferPopup(String currentAudio, Long offerId, String offerType) {
		// Like showIdlePopup, this never sets popupActive.
		getPopupNotification().mActions.clear();
		postOfferPopup(offerId, offerType);
		setDescription(currentAudio);
		setTitle("");

		postPopupIfNeeded();
	}

	public void hidePopup() {
		getPopupNotification().mActions.clear();
		cancelPopup();
	}

	public void setInstruction(TurnInstruction instruction) {
		if (!popupActive) {
			// Null becomes the default instruction, so the model never holds a null turn.
			directionsModel.setInstruction(null == instruction ? TurnInstructions.createDefault() : instruction);
		}
	}

	public void setTitle(String title) {
		if (!popupActive) {
			directionsModel.setTitle(title);
		}
	}

	public void setDescription(String desc) {
		if (!popupActive) {
			directionsModel.setDescription(StringHelper.capitalize(desc));
		}
	}
}
