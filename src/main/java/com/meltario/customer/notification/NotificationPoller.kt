package com.meltario.customer.notification

import android.content.Context
import android.util.Log

import com.meltario.customer.data.repository.CustomerRepository
import com.meltario.customer.data.security.PreferenceManager
import com.meltario.customer.data.security.TokenManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Lightweight Background Poller that checks for new notifications in intervals,
 * filters out items already read on the backend,
 * and fires native Android OS top-banner push alerts.
 */
object NotificationPoller {
    private const val TAG = "NotificationPoller"
    /**
     * Polling interval, counted from the end of one check to the start of the next.
     */
    private const val POLL_INTERVAL_MS = 30_000L // 30 seconds

    private var pollerJob: Job? = null
    /**
     * SupervisorJob keeps the scope usable after a failed child. IO suits the network and
     * preference reads.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // Singleton repository shared across all poller cycles.
    @Volatile private var sharedRepository: CustomerRepository? = null
    /**
     * Double-checked creation gives exactly one repository. The application context avoids holding
     * an Activity.
     */
    private fun getRepository(context: Context): CustomerRepository {
        return sharedRepository ?: synchronized(this) {
            sharedRepository ?: CustomerRepository(context.applicationContext).also {
                sharedRepository = it
            }
        }
    }

    /**
     * Start polling if user is logged in and notifications are enabled. Runs an initial check immediately.
     */
    @Synchronized
    fun start(context: Context) {
        val appContext = context.applicationContext
        val tokenManager = TokenManager(appContext)
        val preferenceManager = PreferenceManager(appContext)
        
        // Create channels on start
        NotificationHelper.createNotificationChannels(appContext)

        // When logged out or disabled, no loop starts. start() must be called again after login or
        // after notifications are re-enabled.
        if (!tokenManager.hasToken() || !preferenceManager.isNotificationsEnabled()) {
            Log.d(TAG, "Poller deferred: user not logged in or notifications disabled")
            return
        }

        // Prevents a second loop. It is synchronized with stop() so they cannot interleave.
        if (pollerJob != null && pollerJob!!.isActive) return

        Log.i(TAG, "Starting NotificationPoller service (interval: ${POLL_INTERVAL_MS}ms)")
        pollerJob = scope.launch {
            // Initial check right away
            checkNewNotifications(appContext)
            
            while (isActive) {
                delay(POLL_INTERVAL_MS)
                // After logout the loop keeps running and only skips checks. Only stop() ends it.
                if (tokenManager.hasToken() && preferenceManager.isNotificationsEnabled()) {
                    checkNewNotifications(appContext)
                }
            }
        }
    }

    /**
     * Stop the running check queue cleanly
     */
    @Synchronized
    fun stop() {
        pollerJob?.cancel()
        pollerJob = null
        Log.i(TAG, "NotificationPoller stopped")
    }

    /**
     * Trigger an immediate check for new notifications.
     */
    fun triggerImmediateCheck(context: Context) {
        val appContext = context.applicationContext
        // This check is not part of pollerJob, so stop() does not cancel it.
        scope.launch {
            checkNewNotifications(appContext)
        }
    }

    /**
     * Polls backend for notifications, skips those already read,
     * and renders Android OS native push banners.
     */
    suspend fun checkNewNotifications(context: Context) {
        val tokenManager = TokenManager(context)
        val preferenceManager = PreferenceManager(context)
        if (!tokenManager.hasToken()) return

        try {
            val repo = getRepository(context)
            val result = repo.getNotifications()

            result.onSuccess { (_, backendNotifications) ->
                // An empty first list seeds the watermark at 0, so the first notification still
                // shows.
                if (backendNotifications.isEmpty()) {
                    if (preferenceManager.getLastSeenNotifId() < 0L) preferenceManager.setLastSeenNotifId(0L)
                    return@onSuccess
                }

                // A stored value of -1 means the watermark was never seeded.
                var lastId = preferenceManager.getLastSeenNotifId()

                // First run: seed the watermark with the newest ID without showing existing notifications
                if (lastId < 0L) {
                    // Example: backend IDs 5, 9 and 7 store 9 and show nothing, so old items never
                    // pop up on first run.
                    val maxId = backendNotifications.maxOfOrNull { it.id } ?: 0L
                    preferenceManager.setLastSeenNotifId(maxId)
                    Log.d(TAG, "Initialized lastSeenNotifId to $maxId")
                    return@onSuccess
                }

                // Filter pushing elements that arrived past last watermark which are unread
                val newItems = backendNotifications.filter {
                    // Must be newer, AND not read in the backend database
                    it.id > lastId && !it.isRead && it.status != "read"
                }

                if (newItems.isNotEmpty()) {
                    // Example: lastId 9 with new items 12 and 10 saves 12. Read items above the
                    // watermark do not move it.
                    var topId = lastId
                    newItems.forEach { notif ->
                        NotificationHelper.showNotification(
                            context = context,
                            notificationId = notif.id.toInt(),
                            title = notif.title,
                            message = notif.message,
                            type = notif.type ?: "general"
                        )
                        if (notif.id > topId) {
                            topId = notif.id
                        }
                    }

                    // Save updated high-water mark
                    preferenceManager.setLastSeenNotifId(topId)
                    Log.i(TAG, "Dispatched ${newItems.size} new notifications (lastId: $topId)")
                }
            }
        } catch (e: Exception) {
            // Failures are logged; the poll loop keeps running
            Log.w(TAG, "Notification check failed: ${e.message}")
        }
    }
}
