/*
 * Tests the unread badge, the notifications bottom sheet and the system notifications posted by
 * NotificationPoller. The poller keeps the last seen notification id in PreferenceManager: after
 * the first check it holds 4, and when a test sets it back to 2, ids 3 and 4 are posted as new.
 * Tests clear the poller's process-wide repository by reflection so that it is rebuilt for this
 * test's application. Posted notifications are read from the shadow NotificationManager, keyed by
 * notification id.
 */
package com.meltario.customer

import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.meltario.customer.notification.NotificationHelper
import com.meltario.customer.notification.NotificationPoller
import com.meltario.customer.ui.MainActivity
import com.meltario.customer.ui.auth.LoginActivity
import com.meltario.customer.ui.notification.NotificationsBottomSheet
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Issue 10: unread badge, notification centre and system notifications (J25-J27). */
class NotificationTest : AppTest() {

    private fun signedInMain(): MainActivity {
        signIn()
        val main = launch(MainActivity::class.java).get()
        waitFor("the dashboard") { main.findViewById<TextView>(R.id.tv_customer_code).text.toString() != "Pelanggan #-" }
        return main
    }

    /**
     * Returns null while the badge is hidden, so a cleared badge reads as null.
     */
    private fun MainActivity.badge(id: Int) = findViewById<TextView>(id).takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    /**
     * Null while the sheet is not shown.
     */
    private fun MainActivity.sheet() = supportFragmentManager.findFragmentByTag("NotificationsBottomSheet") as NotificationsBottomSheet?

    private fun MainActivity.sheetText(id: Int) = sheet()?.view?.findViewById<TextView>(id)?.text?.toString()

    /**
     * Tabs are hidden, not removed, so isHidden tells which is shown.
     */
    private fun MainActivity.tabShown(tag: String) = supportFragmentManager.findFragmentByTag(tag)!!.isHidden.not()

    @Test
    fun `J25 the unread badge shows 9+ past nine`() {
        // The stand-in started on its own seed, with eight more unread notifications for CN-0001 (ten in all).
        restartServer { seed ->
            val list = seed["customers"].asJsonArray[0].asJsonObject["notifications"].asJsonArray
            // Eight more unread notifications with no type or date make ten unread in all.
            for (id in 11L..18L) list.add(JsonObject().apply {
                addProperty("id", id); addProperty("title", "Info $id"); addProperty("message", "Pesan $id"); addProperty("is_read", false)
            })
        }
        val main = signedInMain()
        // Past nine, both badges show 9+ instead of the count.
        waitFor("the badges") { main.badge(R.id.tv_notif_badge) == "9+" && main.badge(R.id.tv_header_notif_badge) == "9+" }
    }

    @Test
    fun `J26 the notification centre reads one, opens billing, and mark all read clears the badge`() {
        val main = signedInMain()
        waitFor("the badge") { main.badge(R.id.tv_header_notif_badge) == "2" }
        main.findViewById<View>(R.id.btn_header_notifications).performClick()
        waitFor("the list") { main.sheetText(R.id.tv_notif_header_subtitle) == "2 notifikasi baru belum dibaca" }
        val rows = main.sheet()!!.requireView().findViewById<RecyclerView>(R.id.rv_notifications)
        // The newest unread notification is the billing one and comes first.
        assertTrue(texts(rows), texts(rows).startsWith("Tagihan baru\nTagihan Desember 2026 sebesar Rp 275.000 sudah terbit."))
        // Opening a billing notification marks it read, closes the sheet and switches to the
        // billing tab.
        rows.getChildAt(0).performClick()
        waitFor("the billing tab") { main.sheet() == null && main.tabShown("billing") }
        // The top bar's button reopens the sheet; one unread remains.
        main.findViewById<View>(R.id.btn_notifications).performClick()
        waitFor("the list read again") { main.sheetText(R.id.tv_notif_header_subtitle) == "1 notifikasi baru belum dibaca" }
        main.sheet()!!.requireView().findViewById<View>(R.id.btn_mark_all_read).performClick()
        waitFor("all read") { main.sheetText(R.id.tv_notif_header_subtitle) == "Semua notifikasi sudah dibaca" }
        // With none unread the badge is hidden.
        assertEquals(null, main.badge(R.id.tv_notif_badge))
    }

    @Test
    fun `J27 new unread notifications past the first check are posted, open their tab, and stop after logout`() {
        // The poller keeps one repository for the process; a test has its own application.
        NotificationPoller::class.java.getDeclaredField("sharedRepository").apply { isAccessible = true }.set(NotificationPoller, null)
        val manager = app.getSystemService(NotificationManager::class.java)
        val nm = shadowOf(manager)
        signIn()
        val controller = launch(MainActivity::class.java)
        // The first check only records the newest id and posts nothing.
        waitFor("the first check") { prefs.getLastSeenNotifId() == 4L }
        assertEquals(0, nm.allNotifications.size)
        prefs.setLastSeenNotifId(2)
        // Pausing and resuming the screen runs another check, which now sees ids 3 and 4 as new.
        controller.pause().resume()
        waitFor("two notifications") { nm.allNotifications.size == 2 }
        // Each notification is posted under its own id, and the channel follows its type.
        assertEquals(NotificationHelper.CHANNEL_MAINTENANCE, nm.getNotification(3).channelId)
        val bill = nm.getNotification(4)
        assertEquals(NotificationHelper.CHANNEL_BILLING, bill.channelId)
        assertEquals("Tagihan baru", bill.extras.getString(Notification.EXTRA_TITLE))
        // Tapping the notification opens MainActivity on the billing tab.
        val opened = launch(MainActivity::class.java, shadowOf(bill.contentIntent).savedIntent).get()
        waitFor("the billing tab") { opened.tabShown("billing") }

        opened.findViewById<View>(R.id.tab_profile).performClick()
        opened.supportFragmentManager.findFragmentByTag("profile")!!.requireView().findViewById<View>(R.id.btn_logout).performClick()
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // peek leaves the login intent queued instead of taking it off.
        waitFor("the login screen") { shadowOf(app).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        manager.cancelAll()
        prefs.setLastSeenNotifId(2)
        runBlocking { NotificationPoller.checkNewNotifications(app) }
        // After logout a check posts nothing, even with the last seen id set back.
        assertEquals(0, nm.allNotifications.size)
    }

    @Test
    fun `J27 a customer whose first check found none gets the first notification posted`() {
        NotificationPoller::class.java.getDeclaredField("sharedRepository").apply { isAccessible = true }.set(NotificationPoller, null)
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        restartServer { it["customers"].asJsonArray[0].asJsonObject.add("notifications", JsonArray()) }
        signIn()
        // This customer's first check finds no notifications at all.
        runBlocking { NotificationPoller.checkNewNotifications(app) }
        // The seed's notifications arrive: its two unread ones are new.
        restartServer { }
        // Signs in again against the restarted server.
        signIn()
        runBlocking { NotificationPoller.checkNewNotifications(app) }
        // The empty first check did not make the seed's two unread notifications a silent
        // baseline; both are posted.
        assertEquals(2, nm.allNotifications.size)
    }
}
