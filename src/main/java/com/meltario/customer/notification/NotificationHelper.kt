/*
 * Registers four notification channels on Android O and later, and builds and posts notifications
 * that are routed to them. createNotificationChannels creates the billing, maintenance and tickets
 * channels at high importance, each with lights, vibration and the default notification sound,
 * plus a general channel at default importance, and registers all four in one call.
 * showNotification calls it first. It then maps a case-insensitive type string to a channel, a
 * target_tab extra and a tint colour, wraps the tap intent in a PendingIntent keyed by the
 * notification ID, and posts only while the app's notifications are enabled.
 */
package com.meltario.customer.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.meltario.customer.R
import com.meltario.customer.ui.MainActivity

/**
 * The CHANNEL_ constants are the channel IDs that both methods use, so a rename has to keep them
 * in step.
 */
object NotificationHelper {
    const val CHANNEL_BILLING = "channel_customer_billing"
    const val CHANNEL_MAINTENANCE = "channel_customer_maintenance"
    const val CHANNEL_TICKETS = "channel_customer_tickets"
    const val CHANNEL_GENERAL = "channel_customer_general"

    /**
     * Repeated calls do no harm, because re-creating an existing channel ID only refreshes its
     * name and description. A change to sound, lights or vibration here therefore reaches existing
     * installs only under a new channel ID.
     */
    fun createNotificationChannels(context: Context) {
        // NotificationChannel needs API 26. On older versions nothing is registered, and
        // NotificationCompat falls back to the builder's priority and sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // If the system service is missing or of another type, the safe cast yields null and
            // the method returns without registering any channel.
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return

            val soundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            // 1. Billing Channel (IMPORTANCE_HIGH)
            val billingChannel = NotificationChannel(
                CHANNEL_BILLING,
                "Tagihan & Pembayaran",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "Pemberitahuan invoice baru, tagihan jatuh tempo, dan konfirmasi pembayaran."
                enableLights(true)
                lightColor = Color.parseColor("#0D9488") // Emerald theme color
                enableVibration(true)
                // Vibration patterns alternate off and on durations in milliseconds, starting with
                // off. Here that is 0 ms of wait, 250 ms on, 150 ms off and 250 ms on, which gives
                // two short pulses.
                vibrationPattern = longArrayOf(0, 250, 150, 250)
                setSound(soundUri, null)
                setShowBadge(true)
            }

            // 2. Maintenance Channel - Alert/Warning (IMPORTANCE_HIGH)
            val maintenanceChannel = NotificationChannel(
                CHANNEL_MAINTENANCE,
                "Pemeliharaan & Gangguan Jaringan",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "Informasi pemeliharaan perangkat, maintenance kabel, dan status perbaikan jaringan."
                enableLights(true)
                lightColor = Color.parseColor("#EF4444") // Alert Red
                enableVibration(true)
                vibrationPattern = longArrayOf(0, 300, 200, 300)
                setSound(soundUri, null)
                setShowBadge(true)
            }

            // 3. Support/Complaint Tickets Channel (IMPORTANCE_HIGH)
            val ticketsChannel = NotificationChannel(
                CHANNEL_TICKETS,
                "Tiket Pengaduan Layanan",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "Pembaruan status tiket aduan, respon admin teknisi, dan tindak lanjut keluhan."
                enableLights(true)
                lightColor = Color.parseColor("#F59E0B") // Amber for activity
                enableVibration(true)
                vibrationPattern = longArrayOf(0, 200, 100, 200)
                setSound(soundUri, null)
                setShowBadge(true)
            }

            // 4. General/Announcements Channel (IMPORTANCE_DEFAULT)
            val generalChannel = NotificationChannel(
                CHANNEL_GENERAL,
                "Pengumuman meltaRio",
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = "Pengumuman resmi ISP, informasi operasional, dan info paket."
                // Only the badge is set, so lights, vibration and sound stay at the channel's
                // defaults for its importance.
                setShowBadge(true)
            }

            // All four channels go to the system in a single batch.
            notificationManager.createNotificationChannels(listOf(billingChannel, maintenanceChannel, ticketsChannel, generalChannel))
        }
    }

    /**
     * Build and display an Android system notification.
     *
     * @param context Context instance
     * @param notificationId Unique ID for notification stack
     * @param title Bold notification title
     * @param message Rich text reading contents
     * @param type Notification category, e.g. 'tagihan', 'gangguan', 'pengaduan'; unknown types use the general channel
     * @param customIntent Specific destination when tapped, or default router opens.
     */
    fun showNotification(
        context: Context,
        notificationId: Int,
        title: String,
        message: String,
        type: String = "general",
        customIntent: Intent? = null
    ) {
        // Always guarantee channels exist prior to building
        createNotificationChannels(context)

        // 1. Determine channel, deep-link tab target, and color tint
        val (channelId, targetTab, colorTint) = when (type.lowercase()) {
            "tagihan", "payment", "billing", "invoice" -> Triple(
                CHANNEL_BILLING,
                "billing",
                Color.parseColor("#0D9488") // Emerald
            )
            "gangguan", "maintenance", "network", "outage" -> Triple(
                CHANNEL_MAINTENANCE,
                "home",
                Color.parseColor("#EF4444") // Red
            )
            "pengaduan", "ticket", "complaint", "support" -> Triple(
                CHANNEL_TICKETS,
                "support",
                Color.parseColor("#F59E0B") // Amber
            )
            else -> Triple(
                CHANNEL_GENERAL,
                "home",
                Color.parseColor("#0F172A") // Slate
            )
        }

        // 2. Setup delivery intent
        val intent = customIntent ?: Intent(context, MainActivity::class.java).apply {
            // The extra carries the tab picked by the type mapping. For example, "Tagihan" is
            // lowercased to "tagihan" and gives "billing", while "promo" falls to else and gives
            // "home". A caller-supplied customIntent gets neither this extra nor these flags.
            putExtra("target_tab", targetTab)
            // NEW_TASK is needed because the context may not be an Activity, as with the poller's
            // application context. CLEAR_TOP reuses an existing MainActivity and removes the
            // activities above it.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        // Using notificationId as the request code keeps each notification's PendingIntent
        // separate. UPDATE_CURRENT swaps in the new extras when the same ID is posted again.
        val pendingIntent = PendingIntent.getActivity(
            context,
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // This sound only takes effect below Android O. From O onward the channel's sound is used.
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // 3. Compile notification UI
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_stat_notification)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setColor(colorTint)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_EVENT)
            .setAutoCancel(true)
            .setSound(soundUri)
            .setContentIntent(pendingIntent)

        // 4. Heads-up / Direct dispatch
        try {
            val manager = NotificationManagerCompat.from(context)
            // When the user has turned off notifications for the app, the method returns without
            // posting and without an error.
            if (manager.areNotificationsEnabled()) {
                // Posting with an ID that is already shown replaces that notification rather than
                // adding a second one.
                manager.notify(notificationId, builder.build())
            }
        } catch (e: Throwable) {
            // Failures while posting the notification are ignored
        }
    }
}
