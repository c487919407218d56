/*
 * A five-tab network diagnostics screen. It shows Wi-Fi link details read from the platform and
 * finds the public IP and provider through a chain of HTTP lookups. It also times TCP connects to
 * a fixed host list, lists nearby access points and LAN devices, and runs a speed test through
 * SpeedTestEngine. onCreate wires the views and at once fills the header, signal cards and latency
 * rows; the scan and device tabs load each time they are opened, and several steps read back text
 * that loadNetworkAndHardwareInfo wrote into views. Network work runs on Dispatchers.IO inside
 * lifecycleScope and posts to the main thread. Test figures kept in the last* fields feed the
 * share text and a pipe-delimited history in SharedPreferences.
 */
package com.meltario.customer.ui.speedtest

import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.meltario.customer.R
import com.meltario.customer.data.network.ApiClient
import com.meltario.customer.data.network.SpeedTestEngine
import com.meltario.customer.data.repository.CustomerRepository
import com.meltario.customer.databinding.ActivitySpeedTestBinding
import com.google.gson.JsonParser
import java.net.Inet4Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.Socket
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class SpeedTestActivity : AppCompatActivity() {

    internal lateinit var binding: ActivitySpeedTestBinding
    private lateinit var apiClient: ApiClient
    /**
     * Nullable because it is only built in onCreate; onDestroy and cancelSpeedTest reach it
     * through a safe call, so a missing engine is simply skipped.
     */
    private var speedTestEngine: SpeedTestEngine? = null

    /**
     * Used by the public-IP lookups. Each call may wait up to 4 s to connect and 6 s between
     * reads, so the four-source chain can take well over ten seconds when every source is slow.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(4, TimeUnit.SECONDS)
        .readTimeout(6, TimeUnit.SECONDS)
        .build()

    /**
     * Both adapters are attached once in setupRecyclerViews; triggerWifiScan and
     * triggerNetworkDiscovery replace their whole contents through submitList.
     */
    private val scanAdapter = WifiScanAdapter()
    private val discoveryAdapter = NetworkDiscoveryAdapter()

    // State tracking
    private var currentTab = 1 // 1 = Speed, 2 = Signal, 3 = Scan, 4 = Discovery, 5 = Teleport
    /**
     * Set by startSpeedTest and cleared by completeSpeedTest or cancelSpeedTest; the start button
     * ignores taps while it is true.
     */
    private var isTesting = false
    
    // Status results
    internal var lastDownload = 0f
    /**
     * These result fields are internal rather than private, so other classes in the module can set
     * them; saving and sharing read whatever they hold, which is 0 until something writes them.
     */
    internal var lastUpload = 0f
    internal var lastPing = 0L
    internal var lastJitter = 0L
    internal var lastPacketLoss = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inisialisasi ViewBinding
        binding = ActivitySpeedTestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Apply edge-to-edge insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Only the status-bar inset goes on the root; the navigation-bar inset is handled on
            // the bottom container instead, so the content is not padded twice at the bottom.
            binding.root.setPadding(0, systemBars.top, 0, 0)
            
            // Add bottom navigation padding for edge-to-edge nav bars (navigation gesture bar)
            val density = resources.displayMetrics.density
            val paramsNav = binding.bottomNavContainer.layoutParams as ViewGroup.MarginLayoutParams
            // The container grows by the navigation-bar inset and puts the same amount into bottom
            // padding, keeping a 64 dp strip for the tabs; e.g. density 2.75 and a 48 px inset
            // give 176 + 48 = 224 px.
            paramsNav.height = (64f * density).toInt() + navBars.bottom
            binding.bottomNavContainer.layoutParams = paramsNav
            binding.bottomNavContainer.setPadding(0, 0, 0, navBars.bottom)
            
            // Returning the insets unconsumed lets child views still receive them.
            insets
        }

        // Inisialisasi dependency helper
        apiClient = ApiClient(this)
        // The engine uses the same base URL that ApiClient reports, which the backend info lookup
        // in loadNetworkAndHardwareInfo also uses.
        speedTestEngine = SpeedTestEngine(apiClient.getBaseUrl())

        // Navigation & Button Setup
        setupTabsNavigation()
        setupButtons()
        // Adapters must be attached before any tab switch can trigger a scan that submits a list.
        setupRecyclerViews()

        // Load default configurations and network details
        switchTab(1)
        // This writes the SSID and local IP into views that the scan fallback, the discovery list,
        // the saved history and the share text later read back, so it runs before the user can
        // reach those actions.
        loadNetworkAndHardwareInfo()
        // Latency rows fill one by one as each host answers or times out, independent of the
        // header lookups above.
        runNetworkLatencyTests()
    }

    override fun onDestroy() {
        // Stops a running test; coroutines in lifecycleScope are cancelled by the lifecycle, but
        // the engine's own work is ended here.
        speedTestEngine?.cancel()
        super.onDestroy()
    }

    private fun setupTabsNavigation() {
        binding.navTabSpeed.setOnClickListener {
            switchTab(1)
        }

        binding.navTabSignal.setOnClickListener {
            switchTab(2)
        }

        binding.navTabScan.setOnClickListener {
            switchTab(3)
        }

        binding.navTabDiscovery.setOnClickListener {
            switchTab(4)
        }

        binding.navTabTeleport.setOnClickListener {
            switchTab(5)
        }
    }

    /**
     * Tabs are numbered 1 to 5; a value outside that range would hide all five contents and grey
     * every icon. Reopening tab 3 or 4 reruns its scan each time, even if it is already showing.
     */
    private fun switchTab(tabIndex: Int) {
        currentTab = tabIndex

        // Update Colors & states dynamically based on tab index
        val activeColor = ContextCompat.getColor(this, R.color.wifiman_blue)
        val inactiveColor = ContextCompat.getColor(this, R.color.wifiman_text_secondary)

        // Each icon and label pair is tinted on its own, so adding a tab means adding a pair of
        // lines here and a visibility line below.
        binding.ivNavSpeed.setColorFilter(if (tabIndex == 1) activeColor else inactiveColor)
        binding.tvNavSpeed.setTextColor(if (tabIndex == 1) activeColor else inactiveColor)

        binding.ivNavSignal.setColorFilter(if (tabIndex == 2) activeColor else inactiveColor)
        binding.tvNavSignal.setTextColor(if (tabIndex == 2) activeColor else inactiveColor)

        binding.ivNavScan.setColorFilter(if (tabIndex == 3) activeColor else inactiveColor)
        binding.tvNavScan.setTextColor(if (tabIndex == 3) activeColor else inactiveColor)

        binding.ivNavDiscovery.setColorFilter(if (tabIndex == 4) activeColor else inactiveColor)
        binding.tvNavDiscovery.setTextColor(if (tabIndex == 4) activeColor else inactiveColor)

        binding.ivNavTeleport.setColorFilter(if (tabIndex == 5) activeColor else inactiveColor)
        binding.tvNavTeleport.setTextColor(if (tabIndex == 5) activeColor else inactiveColor)

        // Toggle visibilities of tab contents
        binding.tabSpeedContent.visibility = if (tabIndex == 1) View.VISIBLE else View.GONE
        binding.tabSignalContent.visibility = if (tabIndex == 2) View.VISIBLE else View.GONE
        binding.tabScanContent.visibility = if (tabIndex == 3) View.VISIBLE else View.GONE
        binding.tabDiscoveryContent.visibility = if (tabIndex == 4) View.VISIBLE else View.GONE
        binding.tabTeleportContent.visibility = if (tabIndex == 5) View.VISIBLE else View.GONE

        // Auto trigger actions when opening the scan or discovery tab
        when (tabIndex) {
            3 -> triggerWifiScan()
            4 -> triggerNetworkDiscovery()
        }
    }

    private fun setupRecyclerViews() {
        binding.rvScanList.layoutManager = LinearLayoutManager(this)
        binding.rvScanList.adapter = scanAdapter

        binding.rvDiscoveryList.layoutManager = LinearLayoutManager(this)
        binding.rvDiscoveryList.adapter = discoveryAdapter
    }

    private fun setupButtons() {
        binding.btnBack.setOnClickListener {
            finish()
        }

        binding.btnRefreshHeader.setOnClickListener {
            // Refresh reloads header data and starts a fresh latency sweep; it does not touch the
            // scan or discovery lists.
            loadNetworkAndHardwareInfo()
            runNetworkLatencyTests()
            Toast.makeText(this, "Informasi jaringan diperbarui", Toast.LENGTH_SHORT).show()
        }

        binding.btnStartSpeedTest.setOnClickListener {
            // Tapping start during a running test does nothing, because isTesting stays true until
            // the test completes or is cancelled.
            if (!isTesting) {
                startSpeedTest()
            }
        }

        binding.btnCancelTest.setOnClickListener {
            cancelSpeedTest()
        }

        binding.btnScanAgain.setOnClickListener {
            triggerWifiScan()
        }

        binding.btnScanNetwork.setOnClickListener {
            triggerNetworkDiscovery()
        }

        binding.btnShareResult.setOnClickListener {
            shareTestResult()
        }

        binding.btnSaveResult.setOnClickListener {
            // Saves whatever the last* fields hold, so pressing it after a finished test, which
            // completeSpeedTest has already saved, adds a second record with the same values.
            saveTestResultLocally()
            Toast.makeText(this, "Hasil pengujian berhasil disimpan!", Toast.LENGTH_SHORT).show()
        }

        binding.btnAllResults.setOnClickListener {
            showAllResultsDialog()
        }

        binding.btnServerSelect.setOnClickListener {
            // The choice only changes the two server labels; nothing here passes it to the engine
            // or ApiClient.
            val servers = arrayOf(
                "Auto Server Detection (Rekomendasi)",
                "Contoh ISP Edge Server",
                "Jakarta Equinix IIX Edge Server",
                "Singapore Equinix Node"
            )
            AlertDialog.Builder(this)
                .setTitle("Pilih Server Pengujian")
                .setItems(servers) { _, which ->
                    binding.tvSelectedServer.text = servers[which]
                    // The "+ 3 more" suffix is fixed text, whichever server is picked.
                    binding.tvTestingServerFooter.text = "${servers[which]}\n+ 3 more"
                }
                .setNegativeButton("Tutup", null)
                .show()
        }
    }

    /**
     * Helper untuk validasi murni IPv4
     */
    private fun isIPv4(ip: String?): Boolean {
        if (ip.isNullOrBlank() || ip.contains(":")) return false
        val parts = ip.split(".")
        if (parts.size != 4) return false
        return parts.all {
            val v = it.toIntOrNull()
            v != null && v in 0..255
        }
    }

    /**
     * Getter Gateway IP dengan tiga lapis fallback
     */
    private fun getAccurateGatewayIp(): String {
        // 1. Coba dapatkan langsung dari DhcpInfo
        try {
            val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as? WifiManager
            val dhcp = wifiManager?.dhcpInfo
            if (dhcp != null) {
                val g = dhcp.gateway
                if (g != 0) {
                    val ip = String.format(
                        Locale.US,
                        "%d.%d.%d.%d",
                        g and 0xff,
                        g shr 8 and 0xff,
                        g shr 16 and 0xff,
                        g shr 24 and 0xff
                    )
                    if (isIPv4(ip)) return ip
                }
            }
        } catch (e: Exception) {
        }

        // 2. Coba dapatkan melalui rute LinkProperties Connectivity Manager
        try {
            val cm = getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager
            val network = cm?.activeNetwork
            val linkProps = cm?.getLinkProperties(network)
            // Only a default route whose gateway parses as IPv4 is accepted; any exception from
            // the platform calls is swallowed and the next fallback runs.
            val defaultRoute = linkProps?.routes?.find { it.isDefaultRoute && it.gateway != null && isIPv4(it.gateway?.hostAddress) }
            val hostAddr = defaultRoute?.gateway?.hostAddress
            if (hostAddr != null && isIPv4(hostAddr)) {
                return hostAddr
            }
        } catch (e: Exception) {
        }

        // 3. Fallback ke subnet IP lokal yang aktif (x.x.x.1)
        val localIp = getLocalIpAddress()
        if (isIPv4(localIp) && localIp.contains('.')) {
            val prefix = localIp.substringBeforeLast('.')
            return "$prefix.1"
        }

        // The method always returns some dotted IPv4 string, never blank, so callers do not need
        // to handle an empty gateway.
        return "192.168.1.1"
    }

    /**
     * Getter Nama Hardware Perangkat anti-kosong
     */
    private fun getAccurateDeviceName(): String {
        // 1. Dapatkan nama pabrikan dari Build
        val manufacturer = Build.MANUFACTURER
        // Only the first character is title-cased: "acme" becomes "Acme".
        val manufacturerCharUppercase = manufacturer.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }

        // 2. Dapatkan model internal perangkat
        val model = Build.MODEL

        // 3. Gabungkan model dengan nama pabrikan (hindari duplikasi nama pabrikan)
        var baseName = if (model.startsWith(manufacturerCharUppercase, ignoreCase = true)) {
            // A model such as "Acme X1" already starts with "Acme" (case ignored) and is used as
            // is; a model "X1" becomes "Acme X1".
            model
        } else {
            "$manufacturerCharUppercase $model"
        }

        // 4. Coba cari friendly customized name dari Global Settings / Bluetooth name
        try {
            // A user-set device name wins; if it is null the Bluetooth name is tried, and a blank
            // result or exactly "Android" keeps the built name.
            var customName = Settings.Global.getString(contentResolver, "device_name")
            if (customName == null) {
                customName = Settings.Secure.getString(contentResolver, "bluetooth_name")
            }
            if (!customName.isNullOrBlank() && customName != "Android") {
                baseName = customName
            }
        } catch (e: Exception) {
        }

        return baseName
    }

    private fun loadNetworkAndHardwareInfo() {
        // Ambil detail koneksi WiFi lokal
        val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as? WifiManager
        val connectionInfo = try {
            // connectionInfo can be null or throw; either way every Wi-Fi field below uses its
            // fallback value.
            wifiManager?.connectionInfo
        } catch (e: Exception) {
            null
        }

        // The platform wraps the SSID in quotes, which are stripped. The "WiFi Aktif" placeholder
        // is later checked by triggerWifiScan to skip its fallback entry.
        var ssid = connectionInfo?.ssid?.replace("\"", "") ?: ""
        if (ssid.isBlank() || ssid == "<unknown ssid>") ssid = "WiFi Aktif"
        binding.tvHeaderSsid.text = ssid
        binding.tvSignalSsid.text = ssid

        // Ambil IP lokal
        val ipAddress = getLocalIpAddress()
        // triggerNetworkDiscovery later reads this text back as the local IP.
        binding.tvTopologyLocalIp.text = ipAddress

        // Gateway/Router Detail & Subnet
        val gatewayIp = getAccurateGatewayIp()
        binding.tvTopologyApDetail.text = "Gateway $gatewayIp"
        val subnetText = if (gatewayIp.contains('.')) {
            val prefix = gatewayIp.substringBeforeLast('.')
            "Subnet: $prefix.0/24 (Gateway $gatewayIp)"
        } else {
            "Subnet: Gateway $gatewayIp"
        }
        binding.tvDiscoverySubnet.text = subnetText

        // Nama Perangkat
        binding.tvTopologyDeviceName.text = getAccurateDeviceName()

        // Detail sinyal WiFi
        val rssi = connectionInfo?.rssi ?: -61
        // These fixed values only appear when connectionInfo is null; the screen then shows them
        // as if they were read from the link.
        val frequency = connectionInfo?.frequency ?: 2452
        val linkSpeed = connectionInfo?.linkSpeed ?: 144
        val bssid = connectionInfo?.bssid ?: "-"

        val band = if (frequency > 5925) "6 GHz" else if (frequency >= 4900) "5 GHz" else "2.4 GHz"
        // Standard channel math: 2452 MHz gives (2452 - 2407) / 5 = 9, 5180 MHz gives (5180 -
        // 5000) / 5 = 36, and 5955 MHz gives (5955 - 5950) / 5 = 1. From 4900 MHz up is 5 GHz,
        // above 5925 MHz is 6 GHz.
        val channel = if (frequency > 5925) (frequency - 5950) / 5 else if (frequency >= 4900) (frequency - 5000) / 5 else (frequency - 2407) / 5
        // wifiStandard is only read on Android R and later; codes other than 4, 5 and 6, and older
        // releases, fall back to guessing from the band.
        val standard = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            when (connectionInfo?.wifiStandard) {
                6 -> "WiFi 6"
                5 -> "WiFi 5"
                4 -> "WiFi 4"
                else -> if (band != "2.4 GHz") "WiFi 5" else "WiFi 4"
            }
        } else {
            if (band != "2.4 GHz") "WiFi 5" else "WiFi 4"
        }

        // Bandwidth channel default
        val channelWidth = if (band != "2.4 GHz") "80 MHz" else "20 MHz"

        // Update Spectrum UI cards
        binding.tvSpectrumDetail.text = "WiFi Band $band   Channel Width $channelWidth"
        // MIMO 2x2 is fixed text; only the standard and RSSI come from the link.
        binding.tvRadioPotentialDetail.text = "Standard $standard   MIMO 2x2   Signal $rssi dBm"
        
        // Estimasi utilisasi channel dari frekuensi (berkisar antara 9% - 65%)
        val percent = (frequency % 10 * 5 + 9).coerceIn(9, 65)
        // Utilization is derived from the last digit of the frequency, not measured: 2452 gives 2
        // × 5 + 9 = 19 % and 5180 gives 0 × 5 + 9 = 9 %.
        binding.tvChannelHealthDetail.text = "Channel $channel   Utilization $percent %"

        // Hitung skor dinamis
        val wifiQuality = when {
            // Excellent needs both a strong signal and utilization under 30 %; e.g. rssi -55 with
            // utilization 34 % is rated Good.
            rssi >= -60 && percent < 30 -> "Excellent"
            rssi >= -70 -> "Good"
            rssi >= -82 -> "Fair ⓘ"
            else -> "Poor"
        }

        binding.tvWifiQualityOverall.text = wifiQuality
        binding.tvWifiQualityOverall.setTextColor(
            when {
                // The Fair label carries a trailing symbol, so it is matched by prefix rather than
                // equality.
                wifiQuality.startsWith("Fair") -> ContextCompat.getColor(this, R.color.wifiman_orange)
                wifiQuality == "Poor" -> ContextCompat.getColor(this, R.color.wifiman_red)
                else -> ContextCompat.getColor(this, R.color.wifiman_green)
            }
        )

        // Main signal panel indicator
        binding.tvSignalDbm.text = "$rssi dBm"
        // Maps RSSI linearly: -61 gives 78 %, -45 gives 110 clamped to 100, and -96 gives 8
        // clamped to 10.
        val qualityPercentage = 2 * (rssi + 100)
        val safePercentage = qualityPercentage.coerceIn(10, 100)
        binding.progressSignalQuality.progress = safePercentage
        binding.tvSignalQualityText.text = "Kualitas Sinyal: $wifiQuality ($safePercentage%)"

        binding.tvSignalMetrics.text = """
            BSSID: $bssid
            Frekuensi: $frequency MHz (Channel $channel)
            Wi-Fi Standard: $standard
            Link Speed: $linkSpeed Mbps
        """.trimIndent()

        // Ambil operator seluler
        try {
            val telephonyManager = getSystemService(TELEPHONY_SERVICE) as? TelephonyManager
            val operator = telephonyManager?.networkOperatorName
            // A blank operator name falls back to a generic label; the 4G standard is fixed text
            // either way.
            val carrier = if (operator.isNullOrBlank()) "Seluler" else operator
            binding.tvCellularDetail.text = "Provider $carrier   Standard 4G"
        } catch (e: Exception) {
            binding.tvCellularDetail.text = "Provider Seluler   Standard 4G"
        }

        // Cari Public IP & ISP dari beberapa layanan secara berurutan
        binding.tvTopologyPublicIp.text = "Mencari Public IP..."
        binding.tvTopologyIsp.text = "Mencari ISP..."
        binding.tvTopologyStatus.text = "Checking..."

        // Four sources are tried in order, and each fills only fields that are still empty. The
        // first two always run; the third and fourth run only while the IP or the ISP is missing.
        // Every failure is swallowed so the next source still gets a chance.
        lifecycleScope.launch(Dispatchers.IO) {
            var publicIp: String? = null
            var isp: String? = null

            // 1. Coba dari ipify (IPv4 Murni, anti IPv6)
            try {
                val request = Request.Builder()
                    .url("https://api4.ipify.org?format=json")
                    .build()
                // execute blocks, which is why the whole chain runs on Dispatchers.IO.
                val response = httpClient.newCall(request).execute()
                if (response.isSuccessful) {
                    val bodyStr = response.body?.string()
                    val json = JsonParser.parseString(bodyStr ?: "").asJsonObject
                    val ipStr = json.get("ip")?.asString
                    // An IPv6 or malformed value is ignored here, leaving publicIp null for the
                    // later sources.
                    if (isIPv4(ipStr)) {
                        publicIp = ipStr
                    }
                }
                response.close()
            } catch (e: Exception) {
            }

            // 2. Coba dari ip-api (org berlabel IDNIC diganti isp / as)
            try {
                val request = Request.Builder()
                    .url("http://ip-api.com/json?fields=status,message,country,city,isp,org,as,query")
                    .build()
                val response = httpClient.newCall(request).execute()
                if (response.isSuccessful) {
                    val jsonResponse = JsonParser.parseString(response.body?.string() ?: "").asJsonObject
                    val status = jsonResponse.get("status")?.asString
                    if (status == "success") {
                        val qIp = jsonResponse.get("query")?.asString
                        // This source's address is only used when the first lookup produced none.
                        if (publicIp.isNullOrBlank() && isIPv4(qIp)) {
                            publicIp = qIp
                        }
                        
                        val orgStr = jsonResponse.get("org")?.asString
                        val ispStr = jsonResponse.get("isp")?.asString
                        val asStr = jsonResponse.get("as")?.asString

                        // An org containing IDNIC is skipped for isp, then for as with its
                        // "AS<digits> " prefix removed, so "AS64500 Example Net" becomes "Example
                        // Net". When all three fail those checks, the last branch returns org
                        // anyway, which may be blank or the skipped value.
                        isp = if (!orgStr.isNullOrBlank() && !orgStr.contains("IDNIC", ignoreCase = true)) {
                            orgStr
                        } else if (!ispStr.isNullOrBlank()) {
                            ispStr
                        } else if (!asStr.isNullOrBlank()) {
                            asStr.replace(Regex("^AS\\d+\\s+"), "")
                        } else {
                            orgStr ?: ispStr
                        }
                    }
                }
                response.close()
            } catch (e: Exception) {
            }

            // 3. Coba dari ipapi.co (Cadangan 2 untuk memastikan nama provider ISP valid)
            if (publicIp.isNullOrBlank() || isp.isNullOrBlank()) {
                try {
                    val request = Request.Builder()
                        .url("https://ipapi.co/json/")
                        .header("User-Agent", "Mozilla/5.0")
                        .build()
                    val response = httpClient.newCall(request).execute()
                    if (response.isSuccessful) {
                        val jsonResponse = JsonParser.parseString(response.body?.string() ?: "").asJsonObject
                        val ipStr = jsonResponse.get("ip")?.asString
                        if (publicIp.isNullOrBlank() && isIPv4(ipStr)) {
                            publicIp = ipStr
                        }
                        if (isp.isNullOrBlank()) {
                            // The org field is preferred over asn.
                            isp = jsonResponse.get("org")?.asString ?: jsonResponse.get("asn")?.asString
                        }
                    }
                    response.close()
                } catch (e: Exception) {
                }
            }

            // 4. Coba dari endpoint speedtest/info di server backend
            if (publicIp.isNullOrBlank() || isp.isNullOrBlank()) {
                try {
                    // The path is appended directly, so the request only reaches
                    // ".../speedtest/info" when the base URL ends with a slash.
                    val infoUrl = "${apiClient.getBaseUrl()}speedtest/info"
                    val request = Request.Builder()
                        .url(infoUrl)
                        .build()
                    val response = httpClient.newCall(request).execute()
                    if (response.isSuccessful) {
                        val jsonResponse = JsonParser.parseString(response.body?.string() ?: "").asJsonObject
                        val ipStr = jsonResponse.get("client_ip")?.asString
                        if (publicIp.isNullOrBlank() && isIPv4(ipStr)) {
                            publicIp = ipStr
                        }
                        if (isp.isNullOrBlank()) {
                            isp = jsonResponse.get("client_isp")?.asString
                        }
                    }
                    response.close()
                } catch (e: Exception) {
                }
            }

            // Apply Results ke Main Thread
            val finalPublicIp = publicIp?.takeIf { isIPv4(it) } ?: "Offline"
            // The IP is checked once more; if missing it becomes "Offline", which also drives the
            // connection status below. A blank ISP becomes "Unknown ISP".
            val finalIspName = isp?.takeIf { it.isNotBlank() } ?: "Unknown ISP"

            // Views are only touched on the main thread; lifecycleScope drops this block if the
            // activity is destroyed first.
            withContext(Dispatchers.Main) {
                binding.tvTopologyPublicIp.text = finalPublicIp
                binding.tvTopologyIsp.text = finalIspName

                if (finalPublicIp != "Offline") {
                    binding.tvTopologyStatus.text = "Internet Connected"
                    binding.tvTopologyStatus.setTextColor(ContextCompat.getColor(this@SpeedTestActivity, R.color.wifiman_green))
                } else {
                    binding.tvTopologyStatus.text = "Offline"
                    binding.tvTopologyStatus.setTextColor(ContextCompat.getColor(this@SpeedTestActivity, R.color.wifiman_red))
                }
            }
        }
    }

    /**
     * Getter Local IP (fallback ke alamat IPv4 network interface)
     */
    private fun getLocalIpAddress(): String {
        try {
            val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as? WifiManager
            val wifiInfo = try {
                wifiManager?.connectionInfo
            } catch (e: Exception) {
                null
            }
            // ipAddress uses the same low-byte-first packing as the DHCP gateway, and 0 means no
            // address.
            val ip = wifiInfo?.ipAddress ?: 0
            if (ip != 0) {
                val formatted = String.format(
                    Locale.US,
                    "%d.%d.%d.%d",
                    ip and 0xff,
                    ip shr 8 and 0xff,
                    ip shr 16 and 0xff,
                    ip shr 24 and 0xff
                )
                if (isIPv4(formatted)) return formatted
            }
        } catch (e: Exception) {
        }

        // Fallback scan network interfaces
        try {
            // Fallback picks the first non-loopback IPv4 address in interface enumeration order,
            // which need not belong to the Wi-Fi interface.
            val interfaces = NetworkInterface.getNetworkInterfaces() ?: return "Not Connected"
            while (interfaces.hasMoreElements()) {
                val networkInterface = interfaces.nextElement()
                val addresses = networkInterface.inetAddresses
                while (addresses.hasMoreElements()) {
                    val address = addresses.nextElement()
                    if (!address.isLoopbackAddress && address is Inet4Address) {
                        val hostAddress = address.hostAddress
                        if (isIPv4(hostAddress)) {
                            return hostAddress
                        }
                    }
                }
            }
        } catch (ex: Exception) {
        }
        // "Not Connected" fails isIPv4, so getAccurateGatewayIp falls back to its fixed default
        // when there is no address.
        return "Not Connected"
    }

    /**
     * Eksekusi tes latency ping nyata (socket ping sweep)
     */
    private fun runNetworkLatencyTests() {
        // The gateway is resolved once here and passed as an address, so measureHostPing's
        // "Gateway" substitution is not used by this list.
        val gw = getAccurateGatewayIp()
        val hostsToTest = listOf(
            Triple("Gateway", gw, binding.tvLatencyGateway),
            Triple("Google", "8.8.8.8", binding.tvLatencyGoogle),
            Triple("YouTube", "youtube.com", binding.tvLatencyYoutube),
            Triple("Facebook", "facebook.com", binding.tvLatencyFacebook),
            Triple("TikTok", "tiktok.com", binding.tvLatencyTiktok),
            Triple("WhatsApp", "whatsapp.com", binding.tvLatencyWhatsapp),
            Triple("Web WhatsApp", "web.whatsapp.com", binding.tvLatencyWebWhatsapp),
            Triple("Mobile Legends", "mobilelegends.com", binding.tvLatencyMobileLegends),
            Triple("X", "x.com", binding.tvLatencyX),
            Triple("Snack Video", "snackvideo.com", binding.tvLatencySnackVideo)
        )

        lifecycleScope.launch(Dispatchers.IO) {
            // Hosts are measured one after another; each can take up to 1.2 s for the connect plus
            // 1 s for the reachability fallback, plus name lookup time. The label in the first
            // slot is ignored and the row shows the target instead.
            hostsToTest.forEach { (_, targetDomain, textView) ->
                val ping = measureHostPing(targetDomain)
                withContext(Dispatchers.Main) {
                    // Values above 0 are measurements; 45 ms shows orange and 120 ms shows red,
                    // while -1 shows Timeout.
                    if (ping > 0) {
                        textView.text = "$targetDomain : $ping ms"
                        textView.setTextColor(
                            when {
                                ping < 30 -> ContextCompat.getColor(this@SpeedTestActivity, R.color.wifiman_green)
                                ping < 80 -> ContextCompat.getColor(this@SpeedTestActivity, R.color.wifiman_orange)
                                else -> ContextCompat.getColor(this@SpeedTestActivity, R.color.wifiman_red)
                            }
                        )
                    } else {
                        textView.text = "$targetDomain : Timeout"
                        textView.setTextColor(ContextCompat.getColor(this@SpeedTestActivity, R.color.wifiman_text_secondary))
                    }
                }
            }
        }
    }

    /**
     * Fungsi pembantu ping berbasis koneksi socket, dengan fallback isReachable
     */
    internal fun measureHostPing(host: String): Long {
        // -1 is the value callers treat as a timeout.
        if (host == "-" || host.isBlank()) return -1L
        
        var targetHost = host
        // Only the literal "Gateway", case ignored, is swapped for the resolved address.
        if (host.equals("Gateway", ignoreCase = true)) {
            targetHost = getAccurateGatewayIp()
        }
        
        if (targetHost == "-" || targetHost.isBlank()) return -1L
        
        // Port 53 (DNS) untuk 1.1.1.1 dan 8.8.8.8, Port 443 (HTTPS) untuk domain lain
        val port = if (targetHost == "1.1.1.1" || targetHost == "8.8.8.8") 53 else 443

        return try {
            // The clock starts before InetSocketAddress is built, so for a domain the name lookup
            // is counted in the measured time.
            val startTime = System.nanoTime()
            val socket = Socket()
            socket.connect(InetSocketAddress(targetHost, port), 1200)
            val elapsedTime = System.nanoTime() - startTime
            val ms = elapsedTime / 1_000_000L
            socket.close()
            // Clamped to 1 so a sub-millisecond connect still counts as success against the ping >
            // 0 check.
            max(1L, ms)
        } catch (e: Exception) {
            try {
                // Fallback ICMP ping
                val startTime = System.nanoTime()
                // Any connect failure, including a refused port, leads to this second try with a
                // 1000 ms limit; the timing also includes getByName.
                val reachable = InetAddress.getByName(targetHost).isReachable(1000)
                if (reachable) {
                    val elapsedTime = System.nanoTime() - startTime
                    max(1L, elapsedTime / 1_000_000L)
                } else {
                    -1L
                }
            } catch (ex: Exception) {
                -1L
            }
        }
    }

    // --- WIFIMAN FULL CUSTOM SPEED TEST EXECUTION ---

    private fun startSpeedTest() {
        isTesting = true
        // The overlay and live labels are reset before the engine starts, so a previous run's
        // figures don't show during the new one.
        binding.layoutTestingOverlay.visibility = View.VISIBLE
        binding.speedWaveGraph.resetGraph(false)
        binding.tvTestingLiveDownload.text = "↓ --- Mbps"
        binding.tvTestingLiveUpload.text = "↑ --- Mbps"
        binding.tvTestingBigSpeed.text = "0.0"
        binding.tvTestingPhaseLabel.text = "Download"
        binding.tvTestingPhaseLabel.setTextColor(ContextCompat.getColor(this, R.color.wifiman_cyan))
        binding.tvTestingLatencyJitter.text = "Testing Latency & Jitter..."

        lifecycleScope.launch {
            // Normally the engine built in onCreate; a fresh instance is made only if that is
            // null.
            val engine = speedTestEngine ?: SpeedTestEngine(apiClient.getBaseUrl())
            // The listener gets this activity, and progress reaches the screen through it.
            val listener = SpeedTestProgressListener(this@SpeedTestActivity)
            engine.executeFullTest(listener)
        }
    }

    internal fun completeSpeedTest() {
        // Internal so code outside the class can end a run; it clears the guard, swaps the overlay
        // for the summary card and saves a history record.
        isTesting = false
        binding.layoutTestingOverlay.visibility = View.GONE
        binding.layoutLastResultSummary.visibility = View.VISIBLE

        // Format timestamp
        val sdf = SimpleDateFormat("dd MMM yyyy HH:mm", Locale("id", "ID"))
        val timeStr = sdf.format(Date())
        binding.tvResultTimestamp.text = timeStr

        // Simpan di riwayat tes lokal
        saveTestResultLocally()
    }

    private fun cancelSpeedTest() {
        // Cancelling leaves the last* fields as they were; no result is saved.
        speedTestEngine?.cancel()
        isTesting = false
        binding.layoutTestingOverlay.visibility = View.GONE
        Toast.makeText(this, "Pengujian dibatalkan", Toast.LENGTH_SHORT).show()
    }

    private fun triggerWifiScan() {
        // Pengujian WiFiman native Wi-Fi Scan Environment
        val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as? WifiManager
        
        // Ambil hasil scan sinyal WiFi di area sekitar pelanggan
        val scanResults = try {
            // Reads the platform's last cached scan; no new scan is requested here. An exception
            // is treated the same as no results and leads to the fallback.
            wifiManager?.scanResults
        } catch (e: Exception) {
            null
        }

        if (!scanResults.isNullOrEmpty()) {
            // Hidden networks get a label instead of a blank name, and the list is sorted
            // strongest first, so -42 comes before -67.
            val items = scanResults.map { res ->
                var networkSsid = res.SSID ?: ""
                if (networkSsid.isBlank()) networkSsid = "(Hidden SSID)"
                WifiScanItem(
                    ssid = networkSsid,
                    bssid = res.BSSID ?: "",
                    rssi = res.level,
                    frequency = res.frequency,
                    capabilities = res.capabilities ?: ""
                )
            }.sortedByDescending { it.rssi }
            scanAdapter.submitList(items)
        } else {
            // Fallback: tampilkan WiFi Terhubung anti-empty-list
            val connectedSsid = binding.tvHeaderSsid.text.toString()
            // The SSID comes from the header view set by loadNetworkAndHardwareInfo. Placeholder
            // texts are skipped, and the single entry uses fixed signal and frequency values.
            if (!connectedSsid.isNullOrBlank() && connectedSsid != "WiFi Aktif" && connectedSsid != "Not Connected") {
                val selfItem = WifiScanItem(
                    ssid = connectedSsid,
                    bssid = "-",
                    rssi = -50,
                    frequency = 2437,
                    capabilities = "[Terhubung]"
                )
                scanAdapter.submitList(listOf(selfItem))
            } else {
                scanAdapter.submitList(emptyList())
            }
        }
    }

    private fun triggerNetworkDiscovery() {
        // Implementasi tiru HomeLan: Hitung IP Gateway Subnet
        val gatewayIp = getAccurateGatewayIp()
        // Read back from the view, so it may be "Not Connected" when no address was found.
        val localIp = binding.tvTopologyLocalIp.text.toString()

        // Dapatkan model handphone lokal pelanggan
        val deviceName = Build.MANUFACTURER.replaceFirstChar { it.uppercase() } + " ${Build.MODEL} (Perangkat Ini)"

        lifecycleScope.launch {
            val repository = CustomerRepository(this@SpeedTestActivity)
            val devicesResult = repository.getConnectedDevices()

            val mappedDevices = mutableListOf<DiscoveryDeviceItem>()
            // The gateway and this phone are always the first two entries, with fixed ping values
            // that are not measured.
            mappedDevices.add(
                DiscoveryDeviceItem(
                    ip = gatewayIp,
                    name = "Router ONT / Gateway",
                    pingMs = 2,
                    isGateway = true
                )
            )
            // Tambah HP lokal pelanggan di urutan atas agar selalu terlihat
            mappedDevices.add(
                DiscoveryDeviceItem(
                    ip = localIp,
                    name = deviceName,
                    pingMs = 1,
                    isGateway = false
                )
            )

            // On failure the list keeps only the two entries above.
            if (devicesResult.isSuccess) {
                val apiDevices = devicesResult.getOrNull() ?: emptyList()
                // Addresses matching the first two entries are dropped to avoid duplicates, and
                // blank IPs are skipped; hostname "laptop" on SSID "HomeNet" becomes "laptop
                // (HomeNet)", and a missing hostname becomes "Perangkat Klien".
                apiDevices.filter { it.ip != localIp && it.ip != gatewayIp }.forEach { dev ->
                    val ipStr = dev.ip
                    if (!ipStr.isNullOrBlank()) {
                        val hostName = dev.hostname?.takeIf { it.isNotBlank() } ?: "Perangkat Klien"
                        val suffix = if (!dev.ssid.isNullOrBlank()) " (${dev.ssid})" else ""
                        mappedDevices.add(
                            DiscoveryDeviceItem(
                                ip = ipStr,
                                name = "$hostName$suffix",
                                pingMs = 5,
                                isGateway = false
                            )
                        )
                    }
                }
            }

            discoveryAdapter.submitList(mappedDevices)
        }
    }

    private fun saveTestResultLocally() {
        val prefs = getSharedPreferences("speedtest_history", MODE_PRIVATE)
        // All history lives in one string under one key; a missing key reads as empty.
        val currentHistory = prefs.getString("history_records", "") ?: ""

        val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
        val date = sdf.format(Date())
        val ssid = binding.tvHeaderSsid.text
        val down = String.format(Locale.US, "%.1f", lastDownload)
        val up = String.format(Locale.US, "%.1f", lastUpload)
        val ping = lastPing

        // One line per test in the form "dd/MM/yyyy HH:mm|ssid|down|up|ping". Speeds use one
        // decimal, so 54.26 becomes 54.3. showAllResultsDialog splits on these separators.
        val newResult = "$date|$ssid|$down|$up|$ping"
        // New records are prepended, so the newest comes first.
        val updatedHistory = if (currentHistory.isNotBlank()) "$newResult\n$currentHistory" else newResult

        prefs.edit()
            .putString("history_records", updatedHistory)
            .apply()
    }

    private fun shareTestResult() {
        // The timestamp view stays empty until a test completes; all other values are read from
        // the views and the last* fields as they stand.
        val timestamp = binding.tvResultTimestamp.text
        val ssid = binding.tvHeaderSsid.text
        val ispName = binding.tvTopologyIsp.text
        val publicIp = binding.tvTopologyPublicIp.text

        val text = """
            ⚡ Hasil Uji Kecepatan meltaRio (WiFiman Style) ⚡
            ----------------------------------------------
            📅 Tanggal: $timestamp
            📶 Jaringan: $ssid
            🌐 ISP: $ispName ($publicIp)
            
            📥 Download: ${String.format(Locale.US, "%.1f", lastDownload)} Mbps
            📤 Upload: ${String.format(Locale.US, "%.1f", lastUpload)} Mbps
            ⏱ Ping: $lastPing ms
            〰 Jitter: $lastJitter ms
            📦 Packet Loss: $lastPacketLoss%
            ----------------------------------------------
            Diuji via meltaRio Customer Self-Service App
        """.trimIndent()

        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        // The chooser lets the user pick the target app for the plain-text result.
        startActivity(Intent.createChooser(intent, "Bagikan Hasil Speed Test"))
    }

    private fun showAllResultsDialog() {
        val prefs = getSharedPreferences("speedtest_history", MODE_PRIVATE)
        val historyStr = prefs.getString("history_records", "") ?: ""
        if (historyStr.isBlank()) {
            Toast.makeText(this, "Belum ada riwayat pengujian tersimpan.", Toast.LENGTH_SHORT).show()
            return
        }

        // Blank lines are dropped, and a record with fewer than five fields is shown as its raw
        // text.
        val records = historyStr.split("\n").filter { it.isNotBlank() }
        val formattedRecords = records.map {
            val parts = it.split("|")
            if (parts.size >= 5) {
                "${parts[0]} • ${parts[1]}\n↓ ${parts[2]} Mbps   ↑ ${parts[3]} Mbps   Ping ${parts[4]} ms"
            } else it
        }.toTypedArray()

        // The title counts the records shown; "Hapus Semua" removes the key, so the next open
        // shows the empty-history toast.
        AlertDialog.Builder(this)
            .setTitle("Riwayat Uji Kecepatan (${records.size})")
            .setItems(formattedRecords, null)
            .setPositiveButton("Tutup", null)
            .setNeutralButton("Hapus Semua") { _, _ ->
                prefs.edit().remove("history_records").apply()
                Toast.makeText(this, "Riwayat berhasil dihapus", Toast.LENGTH_SHORT).show()
            }
            .show()
    }
}
