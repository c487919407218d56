/*
 * Shows the customer's home dashboard: a greeting, the connection state, network metrics, the
 * latest bill, a speed gauge derived from the package, a company logo, an unread-notification
 * badge and buttons to other screens. When the view is created, loadDashboard fetches the admin
 * contact and then the dashboard data, renders it, and caches it in lastDashboardData. The click
 * handlers read that cache later, so before the first successful load they fall back to defaults.
 * All work runs in the fragment's lifecycleScope, which can outlive the view, so each UI write
 * after a suspension checks _binding first.
 */
package com.meltario.customer.ui.dashboard

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.meltario.customer.R
import com.meltario.customer.data.model.AdminContact
import com.meltario.customer.data.model.DashboardResponse
import com.meltario.customer.data.repository.CustomerRepository
import com.meltario.customer.databinding.FragmentDashboardBinding
import com.meltario.customer.ui.MainActivity
import com.meltario.customer.ui.billing.InvoiceDetailActivity
import com.meltario.customer.ui.devices.ActiveDevicesActivity
import com.meltario.customer.ui.hotspot.ChangeHotspotActivity
import com.meltario.customer.ui.notification.NotificationsBottomSheet
import com.meltario.customer.ui.speedtest.SpeedTestActivity
import com.meltario.customer.ui.support.CustomerTicketsActivity
import com.meltario.customer.ui.wifi.WifiSettingsActivity
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Must be hosted by MainActivity for the tab-switching buttons to work. Under any other host those
 * handlers do nothing, because the activity cast yields null.
 */
class DashboardFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; code that runs after a suspension
     * tests this field rather than touching binding.
     */
    private var _binding: FragmentDashboardBinding? = null
    /**
     * Throws if read while the view is gone, so call it only where the view is known to be alive.
     */
    private val binding get() = _binding!!

    /**
     * Recreated each time onViewCreated runs; onResume relies on it being set already, which the
     * fragment lifecycle order guarantees.
     */
    private lateinit var repository: CustomerRepository

    /**
     * Latest admin contact from either fetch in loadDashboard; the WhatsApp and call buttons
     * prefer it over the copy inside lastDashboardData.
     */
    private var adminContact: AdminContact? = null
    /**
     * Null until the first successful dashboard load. A failed refresh leaves the previous value
     * in place, so buttons keep acting on the older data.
     */
    private var lastDashboardData: DashboardResponse? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before loadDashboard, which calls the repository.
        repository = CustomerRepository(requireContext())

        binding.swipeRefresh.setColorSchemeResources(R.color.brand_primary)
        // Pull-to-refresh reruns the whole load, admin contact included.
        binding.swipeRefresh.setOnRefreshListener {
            loadDashboard()
        }

        setupActions()
        loadDashboard()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the badge each time the screen returns to the foreground, for example after
        // the notifications sheet or another activity closes.
        checkUnreadNotifications()
    }

    private fun setupActions() {
        // Null when the host is not MainActivity; every selectTab call below is null-safe for that
        // reason.
        val mainActivity = activity as? MainActivity

        // 1. Header Notifications Button
        binding.btnHeaderNotifications.setOnClickListener {
            // The sheet reports the new unread count through this callback, so the badge updates
            // without another network call.
            val sheet = NotificationsBottomSheet { count -> updateNotifBadge(count) }
            sheet.show(parentFragmentManager, NotificationsBottomSheet.TAG)
        }

        // 2. Header Profile Button
        binding.btnHeaderProfile.setOnClickListener {
            mainActivity?.selectTab(3)
        }

        // 3. Quick Actions Grid Listeners
        binding.actionBilling.setOnClickListener {
            mainActivity?.selectTab(1)
        }

        binding.actionSpeed.setOnClickListener {
            startActivity(Intent(requireContext(), SpeedTestActivity::class.java))
        }

        binding.actionWifi.setOnClickListener {
            // Treated as hotspot if any of three fields says so: the flag, or a top-level or
            // package serviceType equal to "hotspot" in any letter case. With no data loaded all
            // three are false, so the WiFi settings screen opens.
            val isHotspot = lastDashboardData?.isHotspot == true || 
                           lastDashboardData?.serviceType?.equals("hotspot", ignoreCase = true) == true ||
                           lastDashboardData?.currentPackage?.serviceType?.equals("hotspot", ignoreCase = true) == true
            
            if (isHotspot) {
                // Navigate to Change Hotspot Activity for Hotspot networks
                startActivity(Intent(requireContext(), ChangeHotspotActivity::class.java))
            } else {
                // Navigate to WiFi settings for all other services
                startActivity(Intent(requireContext(), WifiSettingsActivity::class.java))
            }
        }

        binding.actionDevices.setOnClickListener {
            // Same three-way hotspot test as the WiFi action. The extras below are null before the
            // first load.
            val isHotspot = lastDashboardData?.isHotspot == true || 
                           lastDashboardData?.serviceType?.equals("hotspot", ignoreCase = true) == true ||
                           lastDashboardData?.currentPackage?.serviceType?.equals("hotspot", ignoreCase = true) == true

            val intent = Intent(requireContext(), ActiveDevicesActivity::class.java)
            intent.putExtra("is_hotspot", isHotspot)
            intent.putExtra("rx_power", lastDashboardData?.connection?.opticalPower)
            intent.putExtra("onu_model", lastDashboardData?.connection?.onuModel)
            intent.putExtra("wifi_ssid", lastDashboardData?.connection?.ipAddress)
            startActivity(intent)
        }

        binding.actionTicket.setOnClickListener {
            startActivity(Intent(requireContext(), CustomerTicketsActivity::class.java))
        }

        binding.actionPackage.setOnClickListener {
            openChangePlan()
        }

        binding.tvBtnSeeAllInvoices.setOnClickListener {
            mainActivity?.selectTab(1)
        }

        // Open InvoiceDetailActivity with actual customer bill amount, status, invoice details, due dates
        binding.btnPayNow.setOnClickListener {
            // Prefers the first recent invoice and falls back to billing.latestInvoice. If neither
            // exists, the button just switches to the billing tab.
            val inv = lastDashboardData?.recentInvoices?.firstOrNull() ?: lastDashboardData?.billing?.latestInvoice
            if (inv != null) {
                val currencyFormatter = java.text.NumberFormat.getCurrencyInstance(Locale("id", "ID"))
                currencyFormatter.maximumFractionDigits = 0
                
                // A zero or negative invoice total shows the total unpaid instead, or 0 when
                // billing is missing. The amount is sent as a formatted string with no fractional
                // digits, not as a number.
                val amountStr = if (inv.totalAmount > 0) {
                    currencyFormatter.format(inv.totalAmount)
                } else {
                    val due = lastDashboardData?.billing?.totalUnpaid ?: 0.0
                    currencyFormatter.format(due)
                }
                
                val intent = android.content.Intent(requireContext(), InvoiceDetailActivity::class.java).apply {
                    putExtra("invoice_id", inv.id)
                    putExtra("invoice_number", inv.invoiceNumber)
                    putExtra("amount", amountStr)
                    putExtra("status", inv.status)
                    putExtra("period", inv.period ?: "-")
                    // The due date comes from the invoice, then from billing, then "-". The order
                    // differs from renderDashboard, which checks billing first.
                    putExtra("due_date", inv.dueDate ?: lastDashboardData?.billing?.dueDate ?: "-")
                }
                startActivity(intent)
            } else {
                mainActivity?.selectTab(1)
            }
        }

        binding.btnStartSpeedTest.setOnClickListener {
            startActivity(Intent(requireContext(), SpeedTestActivity::class.java))
        }

        // 4. Help Section Listeners
        binding.layoutHelpHeaderClickable.setOnClickListener {
            mainActivity?.selectTab(2)
        }

        binding.btnChatWhatsapp.setOnClickListener {
            openWhatsAppChat()
        }

        binding.btnCallAdmin.setOnClickListener {
            openPhoneDialer()
        }
    }

    /**
     * Before any data loads this sends the default name "Home Internet", an empty type and a price
     * of 150000. The price goes out as a currency string with no fractional digits.
     */
    private fun openChangePlan() {
        val pkg = lastDashboardData?.currentPackage
        val intent = Intent(requireContext(), com.meltario.customer.ui.plan.ChangePlanActivity::class.java)
        intent.putExtra("current_plan_name", pkg?.name ?: "Home Internet")
        intent.putExtra("current_plan_type", pkg?.serviceType ?: "")
        // A fractional price is truncated by toInt, so 199999.9 becomes 199999 before formatting.
        val price = pkg?.price?.toInt() ?: 150000
        val currencyFormatter = java.text.NumberFormat.getCurrencyInstance(java.util.Locale("id", "ID"))
        currencyFormatter.maximumFractionDigits = 0
        intent.putExtra("current_plan_price", currencyFormatter.format(price))
        startActivity(intent)
    }

    private fun openWhatsAppChat() {
        // The cached field wins over the dashboard copy. If both are null or blank, a toast is
        // shown and nothing opens.
        val rawWhatsapp = adminContact?.whatsapp ?: lastDashboardData?.adminContact?.whatsapp
        
        if (rawWhatsapp.isNullOrBlank()) {
            android.widget.Toast.makeText(requireContext(), "Nomor WhatsApp admin belum dikonfigurasi di server.", android.widget.Toast.LENGTH_SHORT).show()
            return
        }

        // Removes everything but digits, then turns a leading 0 into the country code 62. For
        // example, "0812-34" becomes "081234" and then "6281234"; a number already starting with
        // 62 is left unchanged.
        val cleanedWa = rawWhatsapp.replace(Regex("[^0-9]"), "")
        val formattedWa = if (cleanedWa.startsWith("0")) {
            "62" + cleanedWa.substring(1)
        } else {
            cleanedWa
        }

        try {
            val companyName = lastDashboardData?.companyName ?: ""
            val welcomeText = "Halo Admin ${companyName}, saya ingin menanyakan perihal layanan internet saya."
            
            // The company name is empty when unknown. The greeting is URL-encoded so spaces and
            // commas survive in the query string.
            val url = "https://api.whatsapp.com/send?phone=$formattedWa&text=${android.net.Uri.encode(welcomeText)}"
            val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url))
            startActivity(intent)
        } catch (e: Exception) {
            android.widget.Toast.makeText(requireContext(), "Aplikasi WhatsApp tidak terpasang.", android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    private fun openPhoneDialer() {
        // Same preference order as WhatsApp; an empty result is treated like a missing number.
        val phone = adminContact?.phone ?: lastDashboardData?.adminContact?.phone ?: ""
        if (phone.isBlank()) {
            android.widget.Toast.makeText(requireContext(), "Nomor telepon admin belum dikonfigurasi di server.", android.widget.Toast.LENGTH_SHORT).show()
            return
        }

        // Keeps digits and "+" only, so an international prefix survives while spaces and dashes
        // are dropped.
        val cleanedPhone = phone.replace(Regex("[^0-9+]"), "")
        try {
            // ACTION_DIAL only fills in the dialer and places no call. Any failure to start it,
            // such as no app handling the intent, ends in the toast below.
            val intent = android.content.Intent(android.content.Intent.ACTION_DIAL, android.net.Uri.parse("tel:$cleanedPhone"))
            startActivity(intent)
        } catch (e: Exception) {
            android.widget.Toast.makeText(requireContext(), "Tidak dapat membuka panggilan telepon.", android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    private fun loadDashboard() {
        // Set before the coroutine starts. The spinner is cleared only after the dashboard fetch,
        // and only if the view still exists.
        binding.swipeRefresh.isRefreshing = true

        lifecycleScope.launch {
            // Fetch admin contact before the dashboard itself
            val contactResult = repository.getAdminContact()
            // The two fetches run one after the other. A failed contact fetch is ignored and the
            // dashboard is still requested.
            if (contactResult.isSuccess) {
                val contact = contactResult.getOrThrow()
                adminContact = contact
                // The field is stored even when the view is gone; only the text views need a live
                // binding.
                if (_binding != null) {
                    if (!contact.whatsapp.isNullOrBlank()) {
                        binding.tvAdminWhatsapp.text = contact.whatsapp
                    }
                    if (!contact.phone.isNullOrBlank()) {
                        binding.tvAdminPhone.text = contact.phone
                    }
                }
            }

            val result = repository.getDashboard()
            // Returns before touching the spinner if the view was destroyed while waiting.
            if (_binding == null) return@launch
            binding.swipeRefresh.isRefreshing = false

            if (result.isSuccess) {
                val data = result.getOrThrow()
                lastDashboardData = data
                // A contact embedded in the dashboard replaces the one fetched just before it, and
                // non-blank values overwrite the labels again.
                if (data.adminContact != null) {
                    adminContact = data.adminContact
                    val c = data.adminContact
                    if (!c.whatsapp.isNullOrBlank()) binding.tvAdminWhatsapp.text = c.whatsapp
                    if (!c.phone.isNullOrBlank()) binding.tvAdminPhone.text = c.phone
                }
                renderDashboard(data)
                checkUnreadNotifications()
            }
            // Runs only on failure. The toast shows the exception message, while the previously
            // rendered data stays on screen.
            result.exceptionOrNull()?.let { e ->
                Toast.makeText(requireContext(), "Gagal memuat: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The count comes from the first element of the result. Failures are ignored, so the badge
     * keeps its last state.
     */
    private fun checkUnreadNotifications() {
        lifecycleScope.launch {
            val res = repository.getNotifications()
            if (res.isSuccess) {
                val count = res.getOrThrow().first
                if (_binding != null) {
                    updateNotifBadge(count)
                }
            }
        }
    }

    /**
     * Touches binding directly, so callers need a live view; checkUnreadNotifications checks
     * _binding before calling. Counts above nine show "9+", so 12 shows "9+" and 3 shows "3".
     */
    private fun updateNotifBadge(unreadCount: Int) {
        if (unreadCount > 0) {
            binding.tvHeaderNotifBadge.visibility = View.VISIBLE
            val displayCount = if (unreadCount > 9) "9+" else unreadCount.toString()
            binding.tvHeaderNotifBadge.text = displayCount
        } else {
            binding.tvHeaderNotifBadge.visibility = View.GONE
        }
    }

    private fun loadWebCompanyLogo(data: com.meltario.customer.data.model.DashboardResponse) {
        // Returns when the fragment is detached, since the preference store needs a context.
        val context = context ?: return
        val prefs = com.meltario.customer.data.security.PreferenceManager(context)
        val baseServerUrl = prefs.getServerUrl()
        // A blank company logo counts as missing, so the admin contact's logo is tried next.
        val rawLogoUrl = data.companyLogo?.takeIf { it.isNotBlank() } 
            ?: data.adminContact?.companyLogo?.takeIf { it.isNotBlank() }
        
        // If Uri finds no host, as for a server URL without a scheme, the value is cut manually:
        // any http or https prefix is removed, then everything after the first slash. A parse
        // exception yields an empty domain.
        val domainStr = try {
            val parsed = android.net.Uri.parse(baseServerUrl)
            var h = parsed.host
            if (h.isNullOrBlank()) {
                h = baseServerUrl.replace(Regex("^https?://"), "").substringBefore("/")
            }
            h
        } catch (e: Exception) { "" }

        // Candidate URLs in the order they are tried; the first one that decodes to an image wins.
        val urlsToTry = mutableListOf<String>()
        
        if (!rawLogoUrl.isNullOrBlank()) {
            if (rawLogoUrl.startsWith("http://") || rawLogoUrl.startsWith("https://")) {
                urlsToTry.add(rawLogoUrl)
            } else {
                // A relative logo path is appended to the configured server URL, so "img/a.png"
                // becomes "<server>/img/a.png".
                urlsToTry.add("$baseServerUrl/$rawLogoUrl")
            }
        }

        // Without a domain none of the fallback paths are added; with no logo either, the list is
        // empty and the bundled symbol is shown.
        if (domainStr.isNotBlank()) {
            // Let's add standard logo paths:
            urlsToTry.add("$baseServerUrl/logo.png")
            urlsToTry.add("https://$domainStr/logo.png")
            
            // Google favicon service fallback:
            urlsToTry.add("https://www.google.com/s2/favicons?domain=$domainStr")
            // Also the standard favicon.ico path:
            urlsToTry.add("https://$domainStr/favicon.ico")
        }

        // Network and decoding run on the IO dispatcher. Each candidate can take up to about 4 s
        // to connect plus 4 s to read, so the view may be gone by the end.
        lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            var fetchedBitmap: android.graphics.Bitmap? = null
            
            for (tryUrl in urlsToTry) {
                try {
                    // Any failure here, including a malformed URL, an I/O error or a rejected
                    // cast, moves on to the next candidate.
                    val connection = java.net.URL(tryUrl).openConnection() as java.net.HttpURLConnection
                    connection.connectTimeout = 4000
                    connection.readTimeout = 4000
                    connection.instanceFollowRedirects = true
                    connection.requestMethod = "GET"
                    
                    val code = connection.responseCode
                    // Only HTTP 200 is accepted; other codes fall through to the next URL.
                    if (code == java.net.HttpURLConnection.HTTP_OK) {
                        val b = connection.inputStream.use { android.graphics.BitmapFactory.decodeStream(it) }
                        // decodeStream returns null for data that is not an image, such as an HTML
                        // error page. Such responses are skipped.
                        if (b != null && b.width > 0 && b.height > 0) {
                            fetchedBitmap = b
                            break // Found it!
                        }
                    }
                    connection.disconnect()
                } catch (e: Exception) {
                    // Try next fallback URL!
                }
            }
            
            // UI updates go back to the main thread and are skipped entirely if the view was
            // destroyed in the meantime.
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                if (_binding != null) {
                    if (fetchedBitmap != null) {
                        binding.ivHeaderCompanyLogo.setImageBitmap(fetchedBitmap)
                    } else {
                        // Fall back to the bundled app symbol
                        binding.ivHeaderCompanyLogo.setImageResource(R.drawable.ic_meltario_symbol)
                    }
                }
            }
        }
    }

    /**
     * Exits early when detached, because the colour lookups below use requireContext.
     */
    private fun renderDashboard(data: DashboardResponse) {
        context ?: return

        // 0. Company logo
        loadWebCompanyLogo(data)

        // 1. Greeting / Header Info
        binding.tvCustomerName.text = data.customer.name
        binding.tvCustomerCode.text = "Pelanggan #${data.customer.code ?: "-"}"

        // 2. Internet Connection Status
        val isOnline = data.connection?.isOnline == true || data.connection?.status.equals("online", ignoreCase = true)
        // Online if the boolean flag is true or the status text equals "online" in any case; a
        // null status counts as offline. A blank server message is replaced by a fixed text.
        if (isOnline) {
            binding.tvConnectionTitle.text = "Internet Aktif"
            binding.tvConnectionTitle.setTextColor(requireContext().getColor(R.color.status_paid_text))
            binding.tvConnectionDesc.text = data.connection?.message?.takeIf { it.isNotBlank() } ?: "Terhubung dengan kecepatan normal"
            binding.ivConnectionStatusIcon.setImageResource(R.drawable.ic_check_circle_green)
            
            binding.tvConnectionPill.text = "● Online"
            binding.tvConnectionPill.setTextColor(requireContext().getColor(R.color.status_paid_text))
            binding.tvConnectionPill.setBackgroundResource(R.drawable.bg_badge_online)
        } else {
            binding.tvConnectionTitle.text = "Internet Terputus"
            binding.tvConnectionTitle.setTextColor(requireContext().getColor(R.color.status_unpaid_text))
            binding.tvConnectionDesc.text = data.connection?.message?.takeIf { it.isNotBlank() } ?: "Offline • Periksa Modem"
            binding.ivConnectionStatusIcon.setImageResource(R.drawable.ic_warning_triangle)
            
            binding.tvConnectionPill.text = "● Offline"
            binding.tvConnectionPill.setTextColor(requireContext().getColor(R.color.status_unpaid_text))
            binding.tvConnectionPill.setBackgroundResource(R.drawable.bg_badge_unpaid)
        }

        // 3. Technical Metrics (IP, ONT, Optical Power)
        binding.tvMetricIp.text = data.connection?.ipAddress?.takeIf { it.isNotBlank() } ?: "-"
        // Each metric shows "-" when null or blank.
        binding.tvMetricOnt.text = data.connection?.onuModel?.takeIf { it.isNotBlank() } ?: "-"
        binding.tvMetricOptical.text = data.connection?.opticalPower?.takeIf { it.isNotBlank() } ?: "-"

        // 4. Financial & Billing Info
        val currencyFormatter = java.text.NumberFormat.getCurrencyInstance(Locale("id", "ID"))
        // Amounts are shown with no fractional digits.
        currencyFormatter.maximumFractionDigits = 0

        // Uses the same invoice choice as the pay button: the first recent invoice, else
        // billing.latestInvoice.
        val latestInv = data.recentInvoices?.firstOrNull() ?: data.billing.latestInvoice
        // Any one of three conditions marks the bill as paid. For example, a totalUnpaid of 0
        // shows "Lunas" even if the latest invoice status is not paid.
        val isFullyPaid = data.billing.isLunas == true || data.billing.totalUnpaid <= 0.0 || 
                         (latestInv != null && latestInv.status.equals("paid", ignoreCase = true))

        // The invoice total is shown only when it is positive and the bill is unpaid; otherwise
        // the total unpaid is shown.
        val activeAmount = latestInv?.totalAmount ?: 0.0
        if (activeAmount > 0 && !isFullyPaid) {
            binding.tvInvoiceAmount.text = currencyFormatter.format(activeAmount)
        } else {
            binding.tvInvoiceAmount.text = currencyFormatter.format(data.billing.totalUnpaid)
        }
        
        // Takes the first non-blank of the billing due date, the invoice due date and the next
        // billing date, else "-".
        val rawDue = data.billing.dueDate?.takeIf { it.isNotBlank() } ?: latestInv?.dueDate?.takeIf { it.isNotBlank() } ?: data.billing.nextBillingDate?.takeIf { it.isNotBlank() } ?: "-"
        // Strips a label the server may already include so it is not shown twice. The colon form
        // is removed first, so "Jatuh Tempo: 10" and "Jatuh Tempo 10" both become "10".
        val dueStr = rawDue.removePrefix("Jatuh Tempo:")
            .removePrefix("Jatuh Tempo")
            .trim()
        binding.tvInvoiceDueDate.text = "Jatuh Tempo: $dueStr"
        
        // Sets the badge and the pay button label from the same paid test used for the amount
        // above.
        if (isFullyPaid) {
            // LUNAS STATE
            binding.tvInvoiceStatusBadge.text = "● Lunas"
            binding.tvInvoiceStatusBadge.setTextColor(requireContext().getColor(R.color.status_paid_text))
            binding.tvInvoiceStatusBadge.setBackgroundResource(R.drawable.bg_badge_online)
            binding.tvBtnPayText.text = "Lihat Riwayat"
        } else {
            // BELUM LUNAS STATE
            binding.tvInvoiceStatusBadge.text = "● Belum Lunas"
            binding.tvInvoiceStatusBadge.setTextColor(requireContext().getColor(R.color.status_unpaid_text))
            binding.tvInvoiceStatusBadge.setBackgroundResource(R.drawable.bg_badge_unpaid)
            binding.tvBtnPayText.text = "Bayar Sekarang"
        }

        // 5. Gauge Speed update dynamic based on current package
        val speedText = data.currentPackage?.speedDownload?.takeIf { it.isNotBlank() } 
            ?: data.currentPackage?.speedLabel?.takeIf { it.isNotBlank() } ?: "-"
        
        // Extract number value for gauge display (e.g. "50 Mbps" -> 50)
        val valMatch = Regex("[0-9]+(\\.[0-9]+)?").find(speedText)?.value
        // Uses the first number in the speed text. If there is none, the raw text is shown with a
        // fixed arc.
        if (valMatch != null) {
            binding.tvSpeedValue.text = valMatch
            
            // Map value to gauge arc percentage (for design visuals)
            val numVal = valMatch.toFloatOrNull() ?: 50f
            // Maps the value onto a scale of 100 clamped to 0.15–0.95. For example, 50 gives 0.5,
            // 200 gives 0.95 and 10 gives 0.15.
            val progressFraction = (numVal / 100f).coerceIn(0.15f, 0.95f)
            binding.speedGaugeArc.setProgressFraction(progressFraction)
        } else {
            binding.tvSpeedValue.text = speedText
            binding.speedGaugeArc.setProgressFraction(0.72f)
        }
        // The unit is cleared on every render, so only the number or the raw text shows.
        binding.tvSpeedUnit.text = ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here is what the _binding checks in the coroutines rely on to
        // detect a destroyed view.
        _binding = null
    }
}
