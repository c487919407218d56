/*
 * Shows the signed-in customer's invoices as a list that can be filtered, with a summary card
 * above it. On view creation the fragment fills in the header from stored preferences, wires the
 * list, pull-to-refresh and filter chips, then starts a load. Each load replaces the in-memory
 * `allInvoices` list. The summary card is then rebuilt from that full list, and `applyFilter`
 * derives the rows shown according to `currentFilterType`. Selecting a chip only changes the
 * filter and re-filters the cached list without refetching. Tapping a row opens
 * `InvoiceDetailActivity` with the invoice fields passed as intent extras.
 */
package com.meltario.customer.ui.billing

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.meltario.customer.R
import com.meltario.customer.data.model.InvoiceItem
import com.meltario.customer.data.repository.CustomerRepository
import com.meltario.customer.data.security.PreferenceManager
import com.meltario.customer.databinding.FragmentBillingBinding
import com.meltario.customer.ui.dialog.CustomDialogHelper
import kotlinx.coroutines.launch

class InvoiceListFragment : Fragment() {

    private var _binding: FragmentBillingBinding? = null
    /**
     * Throws if used before `onCreateView` or after `onDestroyView`. Code that can run after the
     * view is gone, such as coroutine bodies and `updateSummaryCard`, reads `_binding` directly
     * and returns early when it is null.
     */
    private val binding get() = _binding!!

    private lateinit var repository: CustomerRepository
    private lateinit var preferenceManager: PreferenceManager
    private lateinit var adapter: InvoiceAdapter
    
    // Local backup of all invoices to support filtering
    private var allInvoices: List<InvoiceItem> = emptyList()
    
    /**
     * Survives reloads, so a pull-to-refresh keeps the chip the user picked and applies it to the
     * freshly loaded list.
     */
    private var currentFilterType: FilterType = FilterType.ALL
    
    enum class FilterType {
        ALL, UNPAID, PAID
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBillingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both helpers are rebuilt every time the view is created, because they need a live
        // context.
        repository = CustomerRepository(requireContext())
        preferenceManager = PreferenceManager(requireContext())

        // 1. Setup User Info Header
        val name = preferenceManager.getCustomerName().ifBlank { "Pelanggan" }
        val code = preferenceManager.getCustomerCode().ifBlank { "-" }
        binding.tvBillingCustomerName.text = name
        // Adds a hash prefix only when one is missing. "A12" becomes "#A12", while "#A12" and the
        // placeholder "-" are shown unchanged.
        binding.tvBillingCustomerCode.text = if (code == "-" || code.startsWith("#")) code else "#$code"

        // 2. Setup Adapter & RecyclerView
        adapter = InvoiceAdapter(emptyList()) { invoice ->
            openInvoiceDetail(invoice)
        }
        // The adapter starts empty. Rows arrive only through `updateData` once a load succeeds and
        // `applyFilter` runs.
        binding.rvInvoices.layoutManager = LinearLayoutManager(requireContext())
        binding.rvInvoices.adapter = adapter

        // 3. Setup SwipeRefresh
        binding.swipeRefresh.setColorSchemeResources(R.color.brand_primary)
        // A refresh always refetches the full invoice list from the repository and then re-applies
        // the current filter.
        binding.swipeRefresh.setOnRefreshListener {
            loadInvoices()
        }

        // 4. Filter Chips Setup
        binding.chipFilterAll.setOnClickListener { setFilter(FilterType.ALL) }
        binding.chipFilterUnpaid.setOnClickListener { setFilter(FilterType.UNPAID) }
        binding.chipFilterPaid.setOnClickListener { setFilter(FilterType.PAID) }

        // 5. Start Load
        loadInvoices()
    }

    /**
     * Records the filter first, so `applyFilter` at the end reads the new value. The chip styling
     * below gives exactly one chip the active background and white text.
     */
    private fun setFilter(filterType: FilterType) {
        currentFilterType = filterType
        
        // Update chip UI visual states
        val activeBg = R.drawable.bg_filter_chip_active
        val inactiveBg = R.drawable.bg_filter_chip_inactive
        val activeTextColor = ContextCompat.getColor(requireContext(), R.color.white)
        val inactiveTextColor = ContextCompat.getColor(requireContext(), R.color.text_secondary)

        when (filterType) {
            FilterType.ALL -> {
                binding.chipFilterAll.setBackgroundResource(activeBg)
                binding.chipFilterAll.setTextColor(activeTextColor)
                
                binding.chipFilterUnpaid.setBackgroundResource(inactiveBg)
                binding.chipFilterUnpaid.setTextColor(inactiveTextColor)
                
                binding.chipFilterPaid.setBackgroundResource(inactiveBg)
                binding.chipFilterPaid.setTextColor(inactiveTextColor)
            }
            FilterType.UNPAID -> {
                binding.chipFilterAll.setBackgroundResource(inactiveBg)
                binding.chipFilterAll.setTextColor(inactiveTextColor)
                
                binding.chipFilterUnpaid.setBackgroundResource(activeBg)
                binding.chipFilterUnpaid.setTextColor(activeTextColor)
                
                binding.chipFilterPaid.setBackgroundResource(inactiveBg)
                binding.chipFilterPaid.setTextColor(inactiveTextColor)
            }
            FilterType.PAID -> {
                binding.chipFilterAll.setBackgroundResource(inactiveBg)
                binding.chipFilterAll.setTextColor(inactiveTextColor)
                
                binding.chipFilterUnpaid.setBackgroundResource(inactiveBg)
                binding.chipFilterUnpaid.setTextColor(inactiveTextColor)
                
                binding.chipFilterPaid.setBackgroundResource(activeBg)
                binding.chipFilterPaid.setTextColor(activeTextColor)
            }
        }

        applyFilter()
    }

    private fun applyFilter() {
        // Any status other than "paid" (case-insensitive) counts as unpaid. For example, "PAID"
        // goes to the paid list, while "pending" or an unexpected value goes to the unpaid list.
        val filtered = when (currentFilterType) {
            FilterType.ALL -> allInvoices
            FilterType.UNPAID -> allInvoices.filter { !it.status.equals("paid", ignoreCase = true) }
            FilterType.PAID -> allInvoices.filter { it.status.equals("paid", ignoreCase = true) }
        }

        // On an empty result the adapter is not updated, so its old rows stay in memory but are
        // hidden behind the empty layout until a non-empty result arrives.
        if (filtered.isEmpty()) {
            binding.layoutEmpty.visibility = View.VISIBLE
            binding.rvInvoices.visibility = View.GONE
        } else {
            binding.layoutEmpty.visibility = View.GONE
            binding.rvInvoices.visibility = View.VISIBLE
            adapter.updateData(filtered)
        }
    }

    private fun loadInvoices() {
        // Guards against a refresh being triggered when no view exists. In that case nothing is
        // shown and no request is started.
        val b = _binding ?: return
        b.swipeRefresh.isRefreshing = true
        
        // Fetch all invoices
        viewLifecycleOwner.lifecycleScope.launch {
            val result = repository.getInvoices(null)
            // The fetch suspends, so the view may have been destroyed meanwhile. The binding is
            // re-read here rather than reusing `b` from before the launch.
            val currentBinding = _binding ?: return@launch
            currentBinding.swipeRefresh.isRefreshing = false

            // On success the cache is replaced first. The summary is then computed from the
            // complete list, so its totals ignore the active chip. The visible rows follow the
            // filter.
            result.onSuccess { list ->
                allInvoices = list
                updateSummaryCard(allInvoices)
                applyFilter()
            }.onFailure { error ->
                context?.let {
                    Toast.makeText(it, "Gagal memuat: ${error.message}", Toast.LENGTH_SHORT).show()
                }
                // On failure the previously loaded invoices, if any, stay on screen. The empty
                // state is forced only when nothing has ever been loaded.
                if (allInvoices.isEmpty()) {
                    currentBinding.layoutEmpty.visibility = View.VISIBLE
                    currentBinding.rvInvoices.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Summarises the unpaid invoices: the total owed, a status badge, and the due text for the
     * next invoice.
     */
    private fun updateSummaryCard(invoices: List<InvoiceItem>) {
        val b = _binding ?: return
        // Total unpaid summing
        val unpaidInvoices = invoices.filter { !it.status.equals("paid", ignoreCase = true) }
        // Sums only the unpaid amounts. With unpaid invoices of 150000 and 75000 plus a paid one
        // of 50000, the card shows 225000 formatted as Indonesian currency without decimals.
        val totalUnpaid = unpaidInvoices.sumOf { it.totalAmount }
        
        val formatIDR = java.text.NumberFormat.getCurrencyInstance(java.util.Locale("id", "ID"))
        formatIDR.maximumFractionDigits = 0
        b.tvBillingTotalUnpaid.text = formatIDR.format(totalUnpaid)
        
        // If there are no unpaid invoices, including when the list is empty, the badge reads as
        // settled.
        if (unpaidInvoices.isEmpty()) {
            b.tvBillingStatusBadge.text = "LUNAS"
            b.tvBillingStatusBadge.setTextColor(android.graphics.Color.parseColor("#16A34A")) // Forest green
            b.tvBillingStatusBadge.setBackgroundResource(R.drawable.bg_badge_online)
            b.tvBillingNextDue.text = "Status: Semua tagihan berjalan sudah lunas."
        } else {
            b.tvBillingStatusBadge.text = "BELUM BAYAR"
            b.tvBillingStatusBadge.setTextColor(android.graphics.Color.parseColor("#DC2626")) // Sunset Red
            b.tvBillingStatusBadge.setBackgroundResource(R.drawable.bg_badge_unpaid)
            
            // Due date of the first unpaid invoice, falling back to its period
            val nextDue = unpaidInvoices.firstOrNull()?.dueDate ?: unpaidInvoices.firstOrNull()?.period ?: "-"
            // The "first" invoice is whatever comes first in the repository's list order. If that
            // invoice has no `dueDate`, its `period` is shown; if both are null, "-" is shown. The
            // count in brackets covers every unpaid invoice.
            b.tvBillingNextDue.text = "Jatuh Tempo: $nextDue (${unpaidInvoices.size} tagihan)"
        }
    }

    /**
     * The amount is formatted here, so the detail screen receives a ready-made currency string
     * rather than a number under the "amount" key.
     */
    private fun openInvoiceDetail(invoice: InvoiceItem) {
        val formatIDR = java.text.NumberFormat.getCurrencyInstance(java.util.Locale("id", "ID"))
        formatIDR.maximumFractionDigits = 0
        val priceFormatted = formatIDR.format(invoice.totalAmount)

        val intent = Intent(requireContext(), InvoiceDetailActivity::class.java).apply {
            putExtra("invoice_id", invoice.id)
            putExtra("invoice_number", invoice.invoiceNumber)
            putExtra("amount", priceFormatted)
            putExtra("status", invoice.status)
            // A null period or due date is sent as "-", so the detail screen always receives a
            // non-null string for these keys.
            putExtra("period", invoice.period ?: "-")
            putExtra("due_date", invoice.dueDate ?: "-")
        }
        startActivity(intent)
    }

    private fun processGatewayPayment(invoice: InvoiceItem, which: Int) {
        val paymentMethod = if (which == 0) "qris" else "va_bca"

        Toast.makeText(requireContext(), "Memproses pembayaran...", Toast.LENGTH_SHORT).show()
        
        viewLifecycleOwner.lifecycleScope.launch {
            val result = repository.payInvoice(invoice.id, "midtrans", paymentMethod)
            val ctx = context ?: return@launch
            
            result.onSuccess { response ->
                val redirectUrl = response.checkoutUrl ?: response.qrImageUrl
                if (!redirectUrl.isNullOrBlank()) {
                    // Open the checkout URL in an external app
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl))
                    startActivity(browserIntent)
                } else {
                    CustomDialogHelper.showSuccess(
                        ctx,
                        "Pembayaran Diproses",
                        "Silakan selesaikan transaksi tagihan ${invoice.invoiceNumber}."
                    ) {
                        loadInvoices()
                    }
                }
            }.onFailure { error ->
                CustomDialogHelper.showError(
                    ctx,
                    "Gagal Membayar",
                    error.message ?: "Terjadi kesalahan saat memproses pembayaran."
                )
            }
        }
    }

    private fun openManualConfirmation(invoice: InvoiceItem) {
        // Fetch Admin details to get the WhatsApp
        viewLifecycleOwner.lifecycleScope.launch {
            val adminResult = repository.getAdminContact()
            val admin = adminResult.getOrNull()
            val ctx = context ?: return@launch
            
            // Prefer the WhatsApp number, fall back to the phone number
            val phoneNumber = admin?.whatsapp ?: admin?.phone
            if (!phoneNumber.isNullOrBlank()) {
                // Clean phone number: strip out non-digits
                var cleanPhone = phoneNumber.replace("[^0-9]".toRegex(), "")
                // Replace a leading local 0 with the 62 country code
                if (cleanPhone.startsWith("0")) {
                    cleanPhone = "62" + cleanPhone.substring(1)
                }
                
                val message = "Halo Admin, saya ingin konfirmasi pembayaran tagihan no: ${invoice.invoiceNumber} sebesar Rp ${invoice.totalAmount}"
                val uri = Uri.parse("https://api.whatsapp.com/send?phone=$cleanPhone&text=${Uri.encode(message)}")
                val waIntent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(waIntent)
            } else {
                Toast.makeText(ctx, "Nomor WhatsApp admin belum dikonfigurasi.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy. It also makes the `_binding` null
        // checks in the load and summary code stop them from touching a destroyed view.
        _binding = null
    }
}
