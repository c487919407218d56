/*
 * Robolectric tests of the speed-test screen: a full test run with its history record and share
 * text, cancelling a run, network info, latency rows, the Wi-Fi scan list and device discovery.
 * Before each test, onWifi sets the Wi-Fi connection and DHCP state through Robolectric shadows.
 * Public IP, ISP and device lists come from the test server, which some tests stop to check the
 * offline results. History is read straight from the screen's SharedPreferences, so saving,
 * clearing and recording can be checked without the UI.
 */
package com.meltario.customer

import android.content.Intent
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.meltario.customer.ui.MainActivity
import com.meltario.customer.ui.speedtest.SpeedTestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowWifiInfo
import java.net.InetAddress

/** Issue 13 (J35-J40): the speed-test screen against the stand-in; the device's Wi-Fi state comes from the shadows. */
class SpeedTestScreenTest : AppTest() {

    /**
     * Fetched on each use, so it always shadows the WifiManager of the current application.
     */
    private val wifi get() = shadowOf(app.getSystemService(WifiManager::class.java))

    /** On Wi-Fi "RumahBudi", 5 GHz, address 127.0.0.20, DHCP gateway 127.0.0.1 (this machine's loopback). */
    @Before
    fun onWifi() {
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).apply {
            // Android reports the SSID in quotes; the screen shows it without them, as the header
            // check shows.
            setSSID("\"RumahBudi\""); setBSSID("02:00:00:00:00:01"); setRssi(-55); setLinkSpeed(433); setFrequency(5180)
            setInetAddress(InetAddress.getByName("127.0.0.20"))
        }
        wifi.setConnectionInfo(info)
        wifi.setDhcpInfo(DhcpInfo().apply { gateway = 0x0100007F })
    }

    private fun open(): SpeedTestActivity {
        signIn()
        return launch(SpeedTestActivity::class.java).get()
    }

    private fun SpeedTestActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun SpeedTestActivity.click(id: Int) = findViewById<View>(id).performClick()
    private fun RecyclerView.column(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
    /**
     * History is stored as lines of one string preference; blank lines are dropped, and each
     * record is pipe-separated.
     */
    private fun history() = app.getSharedPreferences("speedtest_history", 0).getString("history_records", "")!!.lines().filter { it.isNotBlank() }

    @Test
    fun speedTestFromTheDashboardShowsFiguresSavesAndCancels() {
        signIn()
        val main = launch(MainActivity::class.java).get()
        // The speed shortcut exists only after the dashboard has built its actions.
        waitFor("the dashboard") { main.findViewById<View>(R.id.action_speed) != null }
        main.findViewById<View>(R.id.action_speed).performClick()
        val started = nextStarted()!!
        assertEquals(SpeedTestActivity::class.java.name, started.component?.className)
        val screen = launch(SpeedTestActivity::class.java, started).get()
        val overlay = screen.findViewById<View>(R.id.layoutTestingOverlay)

        screen.click(R.id.btnStartSpeedTest)
        // The overlay appears as soon as the start button is pressed, before any result.
        assertEquals(View.VISIBLE, overlay.visibility)
        // A full download, upload and ping run takes real time, hence the long timeout.
        waitFor("the summary", 60_000) { screen.findViewById<View>(R.id.layoutLastResultSummary).isShown }
        assertEquals(View.GONE, overlay.visibility)
        // Figures are shown with exactly one decimal, for example "12.3 Mbps".
        val mbps = Regex("\\d+\\.\\d Mbps")
        // The stand-in paces its transfers like a line, so both figures the engine timed are above 0.
        val (down, up) = listOf(R.id.tvSummaryDownload, R.id.tvSummaryUpload).map { screen.text(it) }
        listOf(down, up).forEach { assertTrue(it, it.matches(mbps) && it.removeSuffix(" Mbps").toFloat() > 0f) }
        assertTrue(screen.text(R.id.tvSummaryPing).matches(Regex("\\d+ ms")))
        assertTrue(screen.text(R.id.tvTestingLiveDownload).matches(Regex("↓ $mbps")))
        // The finished run is saved as the only record, holding the SSID and the same two figures
        // as the summary.
        assertTrue(history()[0], history().single().contains("|RumahBudi|${down.removeSuffix(" Mbps")}|${up.removeSuffix(" Mbps")}|"))
        screen.click(R.id.btnShareResult)
        // Sharing starts a chooser; the text is inside the wrapped SEND intent.
        val shared = nextStarted()!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared, shared.contains("Download: $down") && shared.contains("Upload: $up"))

        // Cancelled during the pings: the toast, and the test goes no further (no ping summary, no record).
        screen.click(R.id.btnStartSpeedTest)
        // Cancelling is timed for the ping phase, which is recognised by its progress text.
        waitFor("the ping phase") { screen.text(R.id.tvTestingLatencyJitter).startsWith("Ping attempt") }
        screen.click(R.id.btnCancelTest)
        assertEquals("Pengujian dibatalkan", toast())
        // The sleep gives any step still running after the cancel time to act, so a late summary
        // or record would show up in the checks.
        Thread.sleep(1200)
        waitFor { true }
        assertEquals(View.GONE, overlay.visibility)
        assertTrue(screen.text(R.id.tvTestingLatencyJitter).startsWith("Ping attempt"))
        // The cancelled run added no record, so the first run's record is still the only one.
        assertEquals(1, history().size)
    }

    @Test
    fun shareSaveHistoryAndServerPicker() {
        val screen = open()
        // The public IP shows that the network lookup has finished, which the share text depends
        // on.
        waitFor("the public IP") { screen.text(R.id.tvTopologyPublicIp) == "127.0.0.1" }

        screen.click(R.id.btnShareResult)
        val chooser = nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val shared = send.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared, shared.contains("Jaringan: RumahBudi") && shared.contains("ISP: Contoh Net Fiber (127.0.0.1)"))

        screen.click(R.id.btnAllResults)
        // With no records, the history button only shows a toast and no dialog.
        assertEquals("Belum ada riwayat pengujian tersimpan.", toast())
        screen.click(R.id.btnSaveResult)
        assertEquals("Hasil pengujian berhasil disimpan!", toast())
        screen.click(R.id.btnAllResults)
        val records = dialog() as AlertDialog
        assertTrue(texts(records.window!!.decorView).contains("Riwayat Uji Kecepatan (1)"))
        // The neutral button of the history dialog clears every record.
        records.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        waitFor { true }
        assertEquals("Riwayat berhasil dihapus", toast())
        assertTrue(history().isEmpty())

        screen.click(R.id.btnServerSelect)
        (dialog() as AlertDialog).listView.performItemClick(null, 2, 2)
        assertEquals("Jakarta Equinix IIX Edge Server", screen.text(R.id.tvSelectedServer))
    }

    @Test
    fun networkInfoFromWifiStateAndServerThenOffline() {
        val screen = open()
        waitFor("the public IP") { screen.text(R.id.tvTopologyStatus) == "Internet Connected" }
        assertEquals("RumahBudi", screen.text(R.id.tvHeaderSsid))
        assertEquals("-55 dBm", screen.text(R.id.tvSignalDbm))
        assertEquals("127.0.0.20", screen.text(R.id.tvTopologyLocalIp))
        assertEquals("Gateway 127.0.0.1", screen.text(R.id.tvTopologyApDetail))
        assertEquals("127.0.0.1", screen.text(R.id.tvTopologyPublicIp))
        assertEquals("Contoh Net Fiber", screen.text(R.id.tvTopologyIsp))

        server.stop()
        // Refreshing after the server has stopped still shows its toast, then falls back to
        // offline values.
        screen.click(R.id.btnRefreshHeader)
        assertEquals("Informasi jaringan diperbarui", toast())
        waitFor("offline") { screen.text(R.id.tvTopologyStatus) == "Offline" }
        assertEquals("Unknown ISP", screen.text(R.id.tvTopologyIsp))
    }

    @Test
    fun latencyRowsShowMillisecondsOrTimeout() {
        val screen = open()
        // The last row to fill is awaited, so every row has its final text.
        waitFor("the last latency row") { screen.text(R.id.tvLatencySnackVideo).contains(" : ") }
        assertTrue(screen.text(R.id.tvLatencyGateway).matches(Regex("127\\.0\\.0\\.1 : \\d+ ms")))
        // Hosts the test expects no reply from show "Timeout" instead of a figure in milliseconds.
        assertEquals("8.8.8.8 : Timeout", screen.text(R.id.tvLatencyGoogle))
        assertEquals("youtube.com : Timeout", screen.text(R.id.tvLatencyYoutube))
    }

    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    fun scanTabListsNetworksStrongestFirst() {
        val screen = open()
        val list = screen.findViewById<RecyclerView>(R.id.rvScanList)
        // No scan results: the connected network alone.
        screen.click(R.id.navTabScan)
        waitFor { true }
        // With no scan results the list holds only the connected network, and its row shows other
        // band, channel and signal values than the connection info set in onWifi.
        assertEquals("RumahBudi\n2.4 GHz • Ch 6 • Open\n-\n-50 dBm\n", texts(list))

        wifi.setScanResults(listOf(
            ShadowScanResult.newInstance("Tetangga", "02:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -80, 2437),
            ShadowScanResult.newInstance("RumahBudi", "02:00:00:00:00:01", "[WPA3-SAE][ESS]", -55, 5180),
            ShadowScanResult.newInstance("", "02:00:00:00:00:03", "[ESS]", -67, 2412),
        ))
        screen.click(R.id.btnScanAgain)
        waitFor { true }
        // Rows are ordered by signal, strongest first; an empty SSID is shown as "(Hidden SSID)".
        assertEquals(listOf("RumahBudi", "(Hidden SSID)", "Tetangga"), list.column(R.id.tvScanSsid))
        assertEquals(listOf("-55 dBm", "-67 dBm", "-80 dBm"), list.column(R.id.tvScanDbm))
        // 5180 MHz maps to 5 GHz channel 36, and the security label comes from the "[WPA3-SAE]"
        // capabilities.
        assertEquals("5 GHz • Ch 36 • WPA3", list.column(R.id.tvScanDetail)[0])
    }

    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    fun discoveryTabListsGatewayDeviceAndServerDevices() {
        val screen = open()
        val list = screen.findViewById<RecyclerView>(R.id.rvDiscoveryList)
        screen.click(R.id.navTabDiscovery)
        waitFor("the devices") { list.childCount > 2 }
        // The gateway comes first, then this device, then the devices reported by the server.
        assertEquals(listOf("127.0.0.1", "127.0.0.20", "10.20.0.15", "192.168.100.11", "192.168.100.12", "192.168.100.13"), list.column(R.id.tvDeviceIp))
        val names = list.column(R.id.tvDeviceName)
        assertEquals("Router ONT / Gateway", names[0])
        assertTrue(names[1], names[1].endsWith("(Perangkat Ini)"))
        assertEquals("laptop-kantor (BudiHome-5G)", names[4])

        // The server unreachable: the gateway and this device still.
        server.stop()
        screen.click(R.id.btnScanNetwork)
        // With the server stopped, only the two rows known locally remain.
        waitFor("the two local rows") { list.childCount == 2 }
        assertEquals(listOf("127.0.0.1", "127.0.0.20"), list.column(R.id.tvDeviceIp))
    }
}
