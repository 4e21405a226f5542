/*
 * Builds and posts the app's status-bar notifications: new-task popups, shift-switch and end-shift
 * prompts, and simple messages. Every show function goes through buildNotification. It adds a tap
 * intent that reopens MapActivityV2 with the caller's extras and a delete broadcast, plus optional
 * big text, a countdown chronometer and two action buttons. Each kind posts under its own fixed id
 * (90, 92, 93, 94), so a repeat replaces the earlier one of that kind and leaves the others alone.
 * On API 26+ the channels used here must already exist; createNotificationChannels creates them.
 */
@file:JvmName("NotificationHelper")

package via.driver.v2.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import app.common.AnalyticsTracker
import app.common.StringHelper
import app.res.DrawableIds
import app.res.ResourceIds2
import app.util4.PowerUtils
import via.driver.analytics.event.BackgroundNotificationDisplayed
import via.driver.general.AppContext
import via.driver.v2.map.MapActivityV2

/**
 * A null manager makes this a no-op. The id must match the one used when posting, e.g. 94 for the
 * end-shift prompt.
 */
fun cancelNotification(notificationManager: NotificationManager?, notificationId: Int) {
    notificationManager?.cancel(notificationId)
}

/**
 * All three broadcast intents share request code 0. They stay distinct PendingIntents only because
 * their action strings differ, so a receiver has to match these exact actions.
 */
fun createCancelButtonIntent(context: Context): PendingIntent {
    return PendingIntent.getBroadcast(
        context, 0, Intent("cancel_button_action"),
        PendingIntent.FLAG_IMMUTABLE
    )
}

/**
 * Set as the delete intent of every built notification, so it fires whenever the user dismisses
 * any of them.
 */
private fun createNotificationCancelledIntent(context: Context): PendingIntent {
    return PendingIntent.getBroadcast(
        context, 0, Intent("notification_cancelled"),
        PendingIntent.FLAG_IMMUTABLE
    )
}

fun createEndDrivingButtonIntent(context: Context): PendingIntent {
    return PendingIntent.getBroadcast(
        context, 0, Intent("end_driving_button_action"),
        PendingIntent.FLAG_IMMUTABLE
    )
}

fun buildNotification(
    context: Context,
    contentTitle: String?,
    contentText: String?,
    icon: Int = DrawableIds.defaultNotificationIcon,
    largeIcon: Int,
    extraBundle: Bundle? = null,
    channelId: String = "notification_channel_driver_directions",
    priority: Int = Notification.PRIORITY_LOW,
    expandedText: String? = null,
    time: Long? = null,
    negativeButtonPendingIntent: PendingIntent? = null,
    negativeButtonText: String? = null,
    positiveButtonPendingIntent: PendingIntent? = null,
    positiveButtonText: String? = null,
): Notification {
    // CLEAR_TOP with SINGLE_TOP reuses an existing MapActivityV2 and removes the activities above
    // it, rather than stacking a new copy.
    val intent = Intent(context, MapActivityV2::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        extraBundle?.let { putExtras(it) }
    }

    // Every notification uses request code 1 and the same target activity, and extras do not make
    // PendingIntents differ. FLAG_UPDATE_CURRENT therefore replaces the extras of an earlier
    // notification still showing with those of the newest one.
    val pendingIntent =
        PendingIntent.getActivity(
            AppContext.getApp(),
            1,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    val notificationBuilder =
        NotificationCompat.Builder(context, channelId)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setContentIntent(pendingIntent)
            .setDeleteIntent(createNotificationCancelledIntent(context))
            .setOnlyAlertOnce(true)
            .setPriority(priority)
            .setSmallIcon(icon)
            .setTicker(contentText)
            .setAutoCancel(true)

    // Zero means no large icon, which is what the shift-switch notification passes. Any other
    // value must be a drawable resource that BitmapFactory can decode.
    if (largeIcon != 0) {
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(AppContext.getResources(), largeIcon))
    }

    // Big text sets the timestamp to 0. The time block below runs afterwards, so a given time
    // overrides it.
    if (expandedText != null) {
        notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(expandedText))
        notificationBuilder.setWhen(0L)
    }

    // On API 24+ a chronometer counts down to this epoch-millisecond time, e.g. now + 10000 shows
    // a 10-second countdown. On older versions the time is ignored.
    time?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notificationBuilder
                .setWhen(it)
                .setUsesChronometer(true)
                .setChronometerCountDown(true)
        }
    }

    // Actions have no icon and the negative one is added first, so it appears first. A null text
    // still adds the button when its intent is set.
    if (negativeButtonPendingIntent != null) {
        notificationBuilder.addAction(0, negativeButtonText, negativeButtonPendingIntent)
    }

    if (positiveButtonPendingIntent != null) {
        notificationBuilder.addAction(0, positiveButtonText, positiveButtonPendingIntent)
    }

    return notificationBuilder.build()
}


/**
 * Posts under id 90 on the directions channel with low priority and the default small icon. The
 * icon is used as the large image, and 0 shows none.
 */
fun showSimpleNotification(
    context: Context,
    notificationManager: NotificationManager?,
    title: String,
    content: String,
    icon: Int
) {
    val notification =
        buildNotification(context, title, content, largeIcon = icon)

    notificationManager?.notify(90, notification)
}


/**
 * Does nothing when the data is null. Otherwise it builds a max-priority popup from the task
 * type's resources, posts it under id 93 and reports it to analytics.
 */
fun showNewTaskNotification(
    context: Context,
    notificationManager: NotificationManager?,
    newTaskNotificationUiData: NewTaskNotificationUiData?
) {
    newTaskNotificationUiData?.let {
        if (!PowerUtils.isInteractive2()) {
            PowerUtils.acquireAndReleaseWakeLock()
        }

        val bundle = Bundle().apply {
            putString(
                "EXTRA_TASK_TYPE",
                newTaskNotificationUiData.taskTypeUiData.name
            )
            // The cast requires tasksIds to be an ArrayList or null at runtime; any other List
            // type throws here.
            putStringArrayList(
                "EXTRA_TASKS_IDS",
                newTaskNotificationUiData.tasksIds as ArrayList<String>?
            )
            putBoolean("extra_is_back_from_background_notification", true)
        }

        // A resource id of 0 means no title. For plural types, amount selects the quantity form,
        // e.g. amount 3 picks the form for three.
        val title =
            if (newTaskNotificationUiData.taskTypeUiData.title == 0) null
            else  if (newTaskNotificationUiData.isPlural) StringHelper.getPluralString(
                context,
                newTaskNotificationUiData.taskTypeUiData.title,
                newTaskNotificationUiData.amount
            ) else StringHelper.getString(context,newTaskNotificationUiData.taskTypeUiData.title)

        // For plural types, amount is passed both as the quantity and as the format argument.
        val content =
            if (newTaskNotificationUiData.taskTypeUiData.content == 0) null
            else if (newTaskNotificationUiData.isPlural) StringHelper.getPluralString(
                context,
                newTaskNotificationUiData.taskTypeUiData.content,
                newTaskNotificationUiData.amount,
                newTaskNotificationUiData.amount
            ) else StringHelper.getString(context,newTaskNotificationUiData.taskTypeUiData.content)

        // Built the same way as content, so the expanded text repeats the collapsed text. When the
        // content id is 0 both are null and no big-text style is applied.
        val expandableContent =
            if (newTaskNotificationUiData.taskTypeUiData.content == 0) null
            else if (newTaskNotificationUiData.isPlural) StringHelper.getPluralString(
                context,
                newTaskNotificationUiData.taskTypeUiData.content,
                newTaskNotificationUiData.amount,
                newTaskNotificationUiData.amount
            ) else StringHelper.getString(context,newTaskNotificationUiData.taskTypeUiData.content)

        val notification = buildNotification(
            context,
            contentTitle = title,
            contentText = content,
            icon = newTaskNotificationUiData.taskTypeUiData.smallIcon,
            largeIcon = newTaskNotificationUiData.taskTypeUiData.largeIcon,
            extraBundle = bundle,
            priority = Notification.PRIORITY_MAX,
            channelId = "notification_channel_popup_v2",
            expandedText = expandableContent
        )
        notification.flags = Notification.FLAG_AUTO_CANCEL
        notificationManager?.notify(
            93,
            notification
        )

        AnalyticsTracker.getInstance().dispatchEvent(
            BackgroundNotificationDisplayed(
                notification_type = newTaskNotificationUiData.taskTypeUiData.name,
                tasksIds = newTaskNotificationUiData.tasksIds
            )
        )
    }

}

/**
 * Opens MapActivityV2 with only the switch-shift marker extra. It uses the default small icon, no
 * large icon, high priority and id 92, and it neither wakes the device nor sets flags afterwards.
 */
fun showSwitchShiftNotification(
    context: Context,
    notificationManager: NotificationManager?,
    switchShiftNotificationTitle: String,
    switchShiftNotificationContent: String,
) {
    val bundle = Bundle().apply {
        putBoolean("extra_is_back_from_switch_shift_notification", true)
    }

    val notification = buildNotification(
        context = context,
        contentTitle = switchShiftNotificationTitle,
        contentText = switchShiftNotificationContent,
        largeIcon = 0,
        extraBundle = bundle,
        priority = Notification.PRIORITY_HIGH,
        channelId = "notification_channel_popup_v2",
    )

    notificationManager?.notify(
        92,
        notification
    )
}

/**
 * Calls acquireAndReleaseWakeLock when PowerUtils.isInteractive2() is false. It then posts a popup
 * under id 94 with a 10-second countdown and cancel and end-driving buttons.
 */
fun showEndShiftNotification(
    context: Context,
    notificationManager: NotificationManager?
) {
    if (!PowerUtils.isInteractive2()) {
        PowerUtils.acquireAndReleaseWakeLock()
    }

    // With empty extras, a tap only brings MapActivityV2 forward and passes no marker.
    val bundle = Bundle()

    val notification = buildNotification(
        context,
        contentTitle = StringHelper.getString(context, ResourceIds2.endShiftNotificationTitle),
        contentText = StringHelper.getString(context, ResourceIds2.endShiftNotificationContent),
        largeIcon = DrawableIds.endShiftLargeIcon,
        extraBundle = bundle,
        priority = Notification.PRIORITY_MAX,
        channelId = "notification_channel_popup_v2",
        time = System.currentTimeMillis() + 10000,
        negativeButtonPendingIntent = createCancelButtonIntent(context),
        negativeButtonText = StringHelper.getString(context, ResourceIds2.endShiftNotificationCancel),
        positiveButtonPendingIntent = createEndDrivingButtonIntent(context),
        positiveButtonText = StringHelper.getString(context, ResourceIds2.endShiftNotificationEndDriving)
    )

    notification.flags = Notification.FLAG_AUTO_CANCEL
    notificationManager?.notify(
        94,
        notification
    )

    AnalyticsTracker.getInstance().dispatchEvent(
        BackgroundNotificationDisplayed(
            notification_type = "END_SHIFT"
        )
    )
}
