/*
 * Checks the Wi-Fi, connected-devices and hotspot screens end to end. Each test signs in as a
 * seeded customer, waits for the dashboard to load, taps a shortcut, opens the screen that tap
 * started, and then reads or edits its fields. Loads and saves finish asynchronously, so every
 * read of fresh data is wrapped in waitFor. Saved values are checked by launching the screen
 * again, which has to read them back. Results come from views, toasts and the app's own dialog
 * layout, whose title and message dialogText joins with a colon.
 */
package com.meltario.customer

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.meltario.customer.ui.MainActivity
import com.meltario.customer.ui.devices.ActiveDevicesActivity
import com.meltario.customer.ui.hotspot.ChangeHotspotActivity
import com.meltario.customer.ui.wifi.WifiSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Issue 8: Wi-Fi settings, connected devices and hotspot login (J16-J21). */
class WifiTest : AppTest() {

    /** Signs in, opens the dashboard, taps [action] and opens the screen it started. */
    private fun <T : Activity> fromDashboard(customer: String, password: String, action: Int, type: Class<T>): T {
        signIn(customer, password)
        val main = launch(MainActivity::class.java).get()
        // "Pelanggan #-" is the customer code before dashboard data arrives. Tapping earlier could
        // find the shortcut not yet set up for this customer.
        waitFor("the dashboard") { main.findViewById<TextView>(R.id.tv_customer_code).text.toString() != "Pelanggan #-" }
        main.findViewById<View>(action).performClick()
        // The tap must have started an activity; the !! makes the test fail here if it did not.
        val intent = nextStarted()!!
        // The same action id can open different screens for different customers (J16 vs J20), so
        // the target class is asserted before launching.
        assertEquals(type.name, intent.component!!.className)
        // Launching with the captured intent passes on whatever extras the dashboard put in it.
        return launch(type, intent).get()
    }

    /**
     * These helpers find views by id on the given activity and fail on a missing id or a view of
     * the wrong type.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.type(id: Int, value: String) = findViewById<EditText>(id).setText(value)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /** The app's dialog message (CustomDialogHelper's layout). */
    private fun dialogText() = dialog()!!.findViewById<TextView>(R.id.tv_dialog_title).text.toString() + ": " +
        dialog()!!.findViewById<TextView>(R.id.tv_dialog_message).text

    @Test
    fun `J16 the Wi-Fi shortcut shows each SSID slot`() {
        // Slot 2 answers a blank password: the field must not keep slot 1's.
        restartServer { it["customers"].asJsonArray[0].asJsonObject["wifi"].asJsonArray[1].asJsonObject.addProperty("password", "") }
        val wifi = fromDashboard("CN-0001", "rahasia123", R.id.action_wifi, WifiSettingsActivity::class.java)
        // Slot 1 is loaded asynchronously, so its header is waited for before any field is read.
        waitFor("slot 1") { wifi.text(R.id.tv_ont_current_ssid) == "BudiHome (SSID 1)" }
        assertEquals("SSID 1 (BudiHome)", wifi.text(R.id.chip_ssid_1))
        assertEquals("SSID 2 (BudiHome-5G)", wifi.text(R.id.chip_ssid_2))
        // The chip for a third SSID is hidden because this customer has only two slots.
        assertEquals(View.GONE, wifi.findViewById<View>(R.id.chip_ssid_3).visibility)
        assertEquals("mawar12345", wifi.text(R.id.et_wifi_password))
        assertEquals("● Online", wifi.text(R.id.tv_ont_status))
        wifi.click(R.id.chip_ssid_2)
        // Switching slots triggers a fresh load, so the header for slot 2 is waited for before the
        // fields are compared.
        waitFor("slot 2") { wifi.text(R.id.tv_ont_current_ssid) == "BudiHome-5G (SSID 2)" }
        assertEquals("BudiHome-5G", wifi.text(R.id.et_wifi_ssid))
        assertEquals("", wifi.text(R.id.et_wifi_password))
    }

    @Test
    fun `J17 saving a new name and password, and the next read shows them`() {
        var wifi = fromDashboard("CN-0001", "rahasia123", R.id.action_wifi, WifiSettingsActivity::class.java)
        waitFor("slot 1") { wifi.text(R.id.et_wifi_ssid) == "BudiHome" }
        wifi.type(R.id.et_wifi_ssid, "BudiBaru")
        wifi.type(R.id.et_wifi_password, "melati2026")
        // Save first shows a confirmation AlertDialog; its positive button sends the change.
        wifi.click(R.id.btn_save_wifi_settings)
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The save runs off the main thread: the button reads so while the main looper waits for it.
        for (i in 1..50) if (wifi.text(R.id.btn_save_wifi_settings) != "Menyimpan ke Modem...") shadowOf(Looper.getMainLooper()).runOneTask()
        // This catches the in-progress label before the save finishes. The loop runs main-looper
        // tasks one at a time, at most 50, until the label shows.
        assertEquals("Menyimpan ke Modem...", wifi.text(R.id.btn_save_wifi_settings))
        // Only the app's own dialog layout has tv_dialog_title, so this waits until the result
        // dialog replaces the confirmation.
        waitFor("the saved dialog") { dialog()!!.findViewById<TextView>(R.id.tv_dialog_title) != null }
        assertEquals("Berhasil Disimpan: Pengaturan Wi-Fi SSID 1 berhasil disimpan", dialogText())
        assertEquals("BudiBaru (SSID 1)", wifi.text(R.id.tv_ont_current_ssid))
        // A fresh activity reloads from the server, which shows the new name and password were
        // stored and not only shown.
        wifi = launch(WifiSettingsActivity::class.java).get()
        waitFor("the next read") { wifi.text(R.id.tv_ont_current_ssid) == "BudiBaru (SSID 1)" }
        assertEquals("melati2026", wifi.text(R.id.et_wifi_password))
    }

    @Test
    fun `J17 the Wi-Fi checks refuse a short name or password, and OPEN needs none`() {
        var wifi = fromDashboard("CN-0001", "rahasia123", R.id.action_wifi, WifiSettingsActivity::class.java)
        waitFor("slot 1") { wifi.text(R.id.et_wifi_ssid) == "BudiHome" }
        // " ab " trims to 2 characters, below the minimum of 3. The error lands on the field
        // itself, and no dialog opens.
        wifi.type(R.id.et_wifi_ssid, " ab ")
        wifi.click(R.id.btn_save_wifi_settings)
        assertEquals("Nama WiFi minimal 3 karakter", wifi.findViewById<EditText>(R.id.et_wifi_ssid).error)
        wifi.type(R.id.et_wifi_ssid, "BudiHome")
        // 7 characters, one short of the minimum of 8 for a secured network.
        wifi.type(R.id.et_wifi_password, "1234567")
        wifi.click(R.id.btn_save_wifi_settings)
        assertEquals("Password WiFi minimal 8 karakter", wifi.findViewById<EditText>(R.id.et_wifi_password).error)
        // OPEN hides the password container. The save that follows passes even though the hidden
        // field still holds "1234567".
        wifi.click(R.id.chip_sec_open)
        assertEquals(View.GONE, wifi.findViewById<View>(R.id.layout_password_container).visibility)
        wifi.click(R.id.btn_save_wifi_settings)
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the saved dialog") { dialog()!!.findViewById<TextView>(R.id.tv_dialog_title) != null }
        wifi = launch(WifiSettingsActivity::class.java).get()
        // Reloading must show OPEN again, which means the security mode was saved and not just the
        // name.
        waitFor("the next read in OPEN mode") { wifi.findViewById<View>(R.id.layout_password_container).visibility == View.GONE }
    }

    @Test
    @Config(qualifiers = "h1200dp")
    fun `J18 the devices shortcut lists the line's devices with the active count`() {
        val screen = fromDashboard("CN-0001", "rahasia123", R.id.action_devices, ActiveDevicesActivity::class.java)
        waitFor("the devices") { screen.text(R.id.tv_active_device_count) == "3" }
        val list = screen.findViewById<RecyclerView>(R.id.rv_devices)
        val rows = texts(list)
        // Each row's texts are joined by newlines. The first row shows an uptime, and the third
        // shows a MAC address instead.
        assertTrue(rows, rows.contains("android-budi-phone\n192.168.100.11\nTerhubung ke SSID: BudiHome\n2h 03m"))
        assertTrue(rows, rows.contains("laptop-kantor\n192.168.100.12\nTerhubung ke SSID: BudiHome-5G"))
        assertTrue(rows, rows.contains("smart-tv\n192.168.100.13\nTerhubung ke SSID: BudiHome\nF0:27:2D:99:88:77"))
        assertEquals("● Online", screen.text(R.id.tv_device_summary_status))
        // The first device of this customer shows no disconnect button.
        assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(R.id.btn_kick_device).visibility)
    }

    @Test
    fun `J19 disconnecting a device removes it, down to the empty state`() {
        // CN-0002 has a single device, so one disconnect empties the list.
        val screen = fromDashboard("CN-0002", "hotspot123", R.id.action_devices, ActiveDevicesActivity::class.java)
        waitFor("the devices") { screen.text(R.id.tv_active_device_count) == "1" }
        screen.findViewById<RecyclerView>(R.id.rv_devices).getChildAt(0).findViewById<View>(R.id.btn_kick_device).performClick()
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After the only session is disconnected, the empty layout must show, the count must drop
        // to "0" and the status must read offline.
        waitFor("the empty list") { screen.findViewById<View>(R.id.layout_empty).visibility == View.VISIBLE }
        assertEquals("Sesi iphone-siti berhasil diputus", toast())
        assertEquals("0", screen.text(R.id.tv_active_device_count))
        assertEquals("● Offline", screen.text(R.id.tv_device_summary_status))
    }

    @Test
    fun `J20 a hotspot customer's Wi-Fi shortcut shows the hotspot login`() {
        // The same Wi-Fi shortcut opens the hotspot screen for a hotspot customer. fromDashboard
        // asserts that target.
        val hs = fromDashboard("CN-0002", "hotspot123", R.id.action_wifi, ChangeHotspotActivity::class.java)
        waitFor("the login") { hs.text(R.id.tv_current_hotspot_username) == "User saat ini: siti.hs" }
        assertEquals("Hotspot Contoh Net", hs.text(R.id.tv_hotspot_service_name))
        assertEquals("siti.hs", hs.text(R.id.et_new_username))
        assertEquals("melati77", hs.text(R.id.et_new_password))
        // The password fields are visible because this login uses a username and password.
        assertEquals(View.VISIBLE, hs.findViewById<View>(R.id.layout_password_fields).visibility)
    }

    @Test
    fun `J21 changing the hotspot username and password`() {
        var hs = fromDashboard("CN-0002", "hotspot123", R.id.action_wifi, ChangeHotspotActivity::class.java)
        waitFor("the login") { hs.text(R.id.et_new_username) == "siti.hs" }
        hs.type(R.id.et_new_username, "siti.baru")
        hs.type(R.id.et_new_password, "melati88")
        hs.type(R.id.et_confirm_password, "melati88")
        hs.click(R.id.btn_save_hotspot)
        // dialog() may still be null or the confirmation AlertDialog, hence the safe call before
        // looking for the app's dialog title.
        waitFor("the saved dialog") { dialog()?.findViewById<TextView>(R.id.tv_dialog_title) != null }
        assertEquals("Berhasil: Kredensial Hotspot berhasil diperbarui", dialogText())
        dialog()!!.findViewById<View>(R.id.btn_dialog_primary).performClick()
        // The primary button of the success dialog closes the hotspot screen.
        assertTrue(hs.isFinishing)
        hs = launch(ChangeHotspotActivity::class.java).get()
        waitFor("the next read") { hs.text(R.id.tv_current_hotspot_username) == "User saat ini: siti.baru" }
        // After a reload, the new password is read back in the password field.
        assertEquals("melati88", hs.text(R.id.et_new_password))
    }

    @Test
    fun `J21 the hotspot checks, and the single code`() {
        var hs = fromDashboard("CN-0002", "hotspot123", R.id.action_wifi, ChangeHotspotActivity::class.java)
        waitFor("the login") { hs.text(R.id.et_new_username) == "siti.hs" }
        // " ab " trims to 2 characters, below the minimum of 3. These checks report through
        // toasts, not field errors.
        hs.type(R.id.et_new_username, " ab ")
        hs.click(R.id.btn_save_hotspot)
        assertEquals("Username minimal 3 karakter", toast())
        hs.type(R.id.et_new_username, "siti.hs")
        // Here the 2-character password is refused while the username is valid.
        hs.type(R.id.et_new_password, "ab")
        hs.click(R.id.btn_save_hotspot)
        assertEquals("Kata sandi baru minimal 3 karakter", toast())
        hs.type(R.id.et_new_password, "melati88")
        hs.type(R.id.et_confirm_password, "melati99")
        hs.click(R.id.btn_save_hotspot)
        assertEquals("Konfirmasi kata sandi tidak cocok", toast())
        // Single-code mode hides the password fields, so only the username is sent as the code.
        hs.click(R.id.tab_auth_single_code)
        assertEquals(View.GONE, hs.findViewById<View>(R.id.layout_password_fields).visibility)
        hs.type(R.id.et_new_username, "kode7788")
        hs.click(R.id.btn_save_hotspot)
        waitFor("the saved dialog") { dialog()?.findViewById<TextView>(R.id.tv_dialog_title) != null }
        hs = launch(ChangeHotspotActivity::class.java).get()
        waitFor("the next read") { hs.text(R.id.tv_current_hotspot_username) == "User saat ini: kode7788" }
        // The fields stay hidden after reloading, which shows the single-code mode itself was
        // saved along with kode7788.
        assertEquals(View.GONE, hs.findViewById<View>(R.id.layout_password_fields).visibility)
    }
}
