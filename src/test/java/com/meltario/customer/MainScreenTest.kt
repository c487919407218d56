/*
 * Tests MainActivity's four tabs and its dashboard: which fragment shows after tab clicks or a
 * target_tab extra, the shortcuts that start other screens, pull-to-refresh, the server's company
 * logo and the admin contact buttons. Tabs are fragments kept under fixed tags and shown or
 * hidden, so shownTab finds the one visible fragment by tag. Started intents are read from
 * Robolectric's queue, not launched, and helpers drain that queue so each test sees only what its
 * own click started.
 */
package com.meltario.customer

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.meltario.customer.ui.MainActivity
import com.meltario.customer.ui.billing.InvoiceDetailActivity
import com.meltario.customer.ui.devices.ActiveDevicesActivity
import com.meltario.customer.ui.hotspot.ChangeHotspotActivity
import com.meltario.customer.ui.plan.ChangePlanActivity
import com.meltario.customer.ui.speedtest.SpeedTestActivity
import com.meltario.customer.ui.support.CustomerTicketsActivity
import com.meltario.customer.ui.wifi.WifiSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.android.controller.ActivityController

class MainScreenTest : AppTest() {

    /**
     * Same order as the tab buttons and indicators in j06, whose loop pairs them by index.
     */
    private val tags = listOf("dashboard", "billing", "support", "profile")

    private fun main(intent: Intent? = null): ActivityController<MainActivity> {
        signIn()
        return launch(MainActivity::class.java, intent)
    }

    /**
     * single throws unless exactly one tagged fragment is visible, so each check also proves only
     * one tab is shown.
     */
    private fun MainActivity.shownTab() = tags.single { supportFragmentManager.findFragmentByTag(it)!!.isVisible }

    /** The main screen once the dashboard has shown the customer and the admin contact. */
    private fun dashboard(): MainActivity = main().get().also { m ->
        waitFor("the dashboard") { m.findViewById<TextView>(R.id.tv_customer_code).string() != "Pelanggan #-" }
        // Drops the intents queued while the screen started.
        while (nextStarted() != null) Unit
    }

    private fun MainActivity.click(id: Int): Intent? {
        findViewById<View>(id).performClick()
        // An always-true condition runs the main looper once, so work posted by the click runs
        // before the queue is read.
        waitFor { true }
        return nextStarted()
    }

    @Test
    fun j06_tabsTargetTabAndSubScreenBottomNav() {
        // The target_tab extra picks the support tab at start.
        val controller = main(Intent(app, MainActivity::class.java).putExtra("target_tab", "support"))
        val m = controller.get()
        waitFor { true }
        assertEquals("support", m.shownTab())

        val tabs = listOf(R.id.tab_home, R.id.tab_billing, R.id.tab_support, R.id.tab_profile)
        val indicators = listOf(R.id.view_indicator_home, R.id.view_indicator_billing, R.id.view_indicator_support, R.id.view_indicator_profile)
        // Reversed, the clicks go profile, support, billing, home. Each click must show exactly
        // its own indicator, and the top bar is hidden only on home, where i is 0.
        for (i in tabs.indices.reversed()) {
            m.click(tabs[i])
            assertEquals(tags[i], m.shownTab())
            indicators.forEachIndexed { j, id -> assertEquals(j == i, m.findViewById<View>(id).visibility == View.VISIBLE) }
            assertEquals(i != 0, m.findViewById<View>(R.id.top_bar).visibility == View.VISIBLE)
        }
        // newIntent reaches the running screen, which switches tab without being recreated.
        controller.newIntent(Intent().putExtra("target_tab", "billing"))
        waitFor { true }
        assertEquals("billing", m.shownTab())

        // The tickets screen has its own bottom bar with the support indicator shown and home's
        // set invisible.
        val tickets = launch(CustomerTicketsActivity::class.java).get()
        assertEquals(View.VISIBLE, tickets.findViewById<View>(R.id.indicator_unified_support).visibility)
        assertEquals(View.INVISIBLE, tickets.findViewById<View>(R.id.indicator_unified_home).visibility)
        while (nextStarted() != null) Unit
        tickets.findViewById<View>(R.id.nav_tab_profile).performClick()
        val back = nextStarted()!!
        assertEquals(MainActivity::class.java.name, back.component!!.className)
        assertEquals("profile", back.getStringExtra("target_tab"))
        // Its profile tab goes back to MainActivity with CLEAR_TOP and the target tab, and
        // finishes the tickets screen.
        assertTrue(back.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 && tickets.isFinishing)
    }

    @Test
    fun j07_dashboardShowsAccountRefreshesOnPullAndShortcutsOpenScreens() {
        val m = dashboard()
        // Other tabs have views of the same ids: take the dashboard's own.
        val swipe = m.supportFragmentManager.findFragmentByTag("dashboard")!!.requireView()
            .findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        val shown = texts(swipe)
        listOf("Budi Santoso", "Pelanggan #CN-0001", "Internet Aktif", "● Online", "10.20.0.15", "HG8245H5", "-19.52 dBm",
            "Rp275.000", "Jatuh Tempo: 2026-11-20", "● Belum Lunas", "Bayar Sekarang").forEach { assertTrue(it, shown.contains(it)) }
        assertEquals("50", m.findViewById<TextView>(R.id.tv_speed_value).string())

        val screens = mapOf(R.id.action_wifi to WifiSettingsActivity::class.java, R.id.action_devices to ActiveDevicesActivity::class.java,
            R.id.action_ticket to CustomerTicketsActivity::class.java, R.id.action_speed to SpeedTestActivity::class.java,
            R.id.action_package to ChangePlanActivity::class.java, R.id.btn_pay_now to InvoiceDetailActivity::class.java)
        // Clicks each shortcut in map order, checks the started screen and keeps its intent for
        // the extra checks below.
        val started = screens.mapValues { (id, type) -> m.click(id)!!.also { assertEquals(type.name, it.component!!.className) } }
        assertEquals("Home 50 Mbps", started[R.id.action_package]!!.getStringExtra("current_plan_name"))
        assertEquals(104L, started[R.id.btn_pay_now]!!.getLongExtra("invoice_id", 0))
        assertEquals("Rp275.000", started[R.id.btn_pay_now]!!.getStringExtra("amount"))
        assertEquals("Rp250.000", started[R.id.action_package]!!.getStringExtra("current_plan_price"))
        assertEquals("2026-12-20", started[R.id.btn_pay_now]!!.getStringExtra("due_date"))
        // The billing shortcut only switches tab and starts no screen.
        m.click(R.id.action_billing)
        assertEquals("billing", m.shownTab())

        // A pull reloads from the server: here the session has become the hotspot customer's.
        signIn("CN-0002", "hotspot123")
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Once the refresh has reloaded, the name becomes the second customer's; with an invoice
        // already paid, the badge and the pay button's label change.
        waitFor("the reload") { m.findViewById<TextView>(R.id.tv_customer_name).string() == "Siti Aminah" }
        assertEquals("● Lunas", swipe.findViewById<TextView>(R.id.tv_invoice_status_badge).string())
        assertEquals("Lihat Riwayat", swipe.findViewById<TextView>(R.id.tv_btn_pay_text).string())
        // For this customer the WiFi shortcut opens the hotspot screen instead of the WiFi
        // settings.
        assertEquals(ChangeHotspotActivity::class.java.name, m.click(R.id.action_wifi)!!.component!!.className)
    }

    @Test
    fun j08_companyLogoComesFromTheServer() {
        val m = main().get()
        // The stand-in's logo is a 64 px square; the bundled placeholder is not.
        val logos = listOf(R.id.iv_top_logo, R.id.iv_header_company_logo).map { m.findViewById<ImageView>(it) }
        // The bitmap width tells the downloaded logo from the bundled image.
        waitFor("both logos") { logos.all { (it.drawable as? BitmapDrawable)?.bitmap?.width == 64 } }
    }

    @Test
    fun j09_whatsAppToAdmin() {
        val chat = dashboard().click(R.id.btn_chat_whatsapp)!!
        assertEquals(Intent.ACTION_VIEW, chat.action)
        // The chat link carries the admin's phone and a greeting that names the company.
        assertTrue(chat.dataString!!.startsWith("https://api.whatsapp.com/send?phone=6281298765432&text="))
        assertTrue(chat.data!!.getQueryParameter("text")!!.contains("Halo Admin Contoh Net"))
    }

    @Test
    fun j10_phoneTheAdmin() {
        val dial = dashboard().click(R.id.btn_call_admin)!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // Dialling only fills in the number; ACTION_DIAL does not place the call.
        assertEquals("tel:0211234567", dial.dataString)
    }
}
