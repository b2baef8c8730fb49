/*
 * Runs as a WorkManager Worker. doWork creates the notification channel, wraps the launcher intent
 * in a PendingIntent, builds the notification on that channel, posts it under a fixed id and then
 * reports success. Nothing is kept between runs, so each run repeats the channel setup before
 * posting.
 */
package com.galnorel.sorucevap.service

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.galnorel.sorucevap.R

/**
 * Posts the daily reward reminder when its delay has passed. The text comes from the "body" input
 * and falls back to local_notif_daily; a tap opens the app.
 */
class NotificationSchedule(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val context = applicationContext
        val manager = NotificationManagerCompat.from(context)
        // The channel must exist before notify on Android 8 and later. Creating it again with the
        // same id on a later run updates the existing channel and adds no second one.
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.app_name)).build()
        )
        // FLAG_IMMUTABLE keeps whoever fires the intent from changing it, and apps targeting
        // Android 12 or later must pass a mutability flag. Request code 0 with the same launch
        // intent makes every run resolve to the same PendingIntent.
        val open = PendingIntent.getActivity(
            context, 0, context.packageManager.getLaunchIntentForPackage(context.packageName),
            PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(inputData.getString("body") ?: context.getString(R.string.local_notif_daily))
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        // Because the id is fixed, a new reminder replaces one that is still shown rather than
        // adding a second.
        manager.notify(NOTIFICATION_ID, notification)
        // Success ends this work request, so WorkManager does not retry it.
        return Result.success()
    }

    /**
     * CHANNEL_ID is used both to create the channel and to build the notification. Changing it
     * creates a new channel and leaves the old one in the system settings.
     */
    companion object {
        private const val CHANNEL_ID = "daily_reward"
        private const val NOTIFICATION_ID = 1
    }
}
