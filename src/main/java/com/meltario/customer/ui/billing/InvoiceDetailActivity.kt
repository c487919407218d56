/*
 * Shows one invoice and lets the customer pay it, either through an online gateway or by
 * confirming a manual bank transfer over WhatsApp. Intent extras fill the screen first. When
 * invoice_id is above zero, a lifecycle coroutine fetches the server detail, overwrites those
 * fields, recomputes the paid state and renders line items and the bank account. Mutable fields
 * such as isPaid, isOnlineSelected, invoiceNumber, amountFormatted, adminWhatsappNumber,
 * companyName, firstBankAccount and serverDetail connect that load to the click handlers. So what
 * each button does depends on whether the server load has finished yet.
 */
package com.meltario.customer.ui.billing

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.meltario.customer.R
import com.meltario.customer.data.model.BankAccountItem
import com.meltario.customer.data.model.InvoiceDetailData
import com.meltario.customer.data.repository.CustomerRepository
import com.meltario.customer.databinding.ActivityInvoiceDetailBinding
import com.meltario.customer.ui.applySystemBarInsets
import kotlinx.coroutines.launch
import java.text.NumberFormat
import java.util.Locale

/**
 * Activity state lives in plain fields, so it is rebuilt from the intent and server each time the
 * activity is created.
 */
class InvoiceDetailActivity : AppCompatActivity() {

    /**
     * Both lateinit fields are assigned at the start of onCreate, before any listener or coroutine
     * can read them.
     */
    private lateinit var binding: ActivityInvoiceDetailBinding
    private lateinit var repository: CustomerRepository

    /**
     * Zero is the fallback when the extra is absent, and onCreate then skips the server load.
     */
    private var invoiceId: Long = 0
    /**
     * These defaults match the fallbacks in readIntentExtras and end up in the WhatsApp message if
     * nothing better arrives.
     */
    private var invoiceNumber: String = "-"
    private var amountFormatted: String = "Rp 0"
    private var isPaid: Boolean = false
    /**
     * While this is true, the pay button calls initiateOnlinePayment; selectPaymentMethod(false)
     * switches it to the WhatsApp path.
     */
    private var isOnlineSelected: Boolean = true
    
    // Metadata dari server
    private var adminWhatsappNumber: String = ""
    /**
     * Used in the WhatsApp greeting and as the account holder name when a bank entry has no
     * holder.
     */
    private var companyName: String = "meltaRio"
    /**
     * Set only when a manual gateway with at least one account is found; the copy button prefers
     * its number over the label text.
     */
    private var firstBankAccount: BankAccountItem? = null
    /**
     * Stays null until the server load succeeds, so initiateOnlinePayment sees no gateways before
     * that and uses its fallback key.
     */
    private var serverDetail: InvoiceDetailData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInvoiceDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        applySystemBarInsets(binding.root)
        repository = CustomerRepository(this)

        // Setup Toolbar Navigation
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Baca data intent awal
        readIntentExtras()

        // Setup interaksi UI
        setupListeners()

        // Muat detail terbaru secara live dari server
        if (invoiceId > 0) {
            // Without a positive id the screen shows only what the intent carried, and no bank or
            // admin data is loaded.
            loadInvoiceDetailFromServer()
        }
    }

    private fun readIntentExtras() {
        invoiceId = intent.getLongExtra("invoice_id", 0L)
        // The takeIf turns a blank extra into null, so "" and "  " fall back to the default just
        // like a missing extra.
        invoiceNumber = intent.getStringExtra("invoice_number")?.takeIf { it.isNotBlank() } ?: "-"
        amountFormatted = intent.getStringExtra("amount")?.takeIf { it.isNotBlank() } ?: "Rp 0"
        val statusLabel = intent.getStringExtra("status")?.takeIf { it.isNotBlank() } ?: "unpaid"
        val periodLabel = intent.getStringExtra("period")?.takeIf { it.isNotBlank() } ?: "-"
        val dueLabel = intent.getStringExtra("due_date")?.takeIf { it.isNotBlank() } ?: "-"

        // Only "paid" in any letter case counts as paid; every other status, including unknown
        // ones, is shown as unpaid.
        isPaid = statusLabel.equals("paid", ignoreCase = true)

        binding.tvDetailInvoiceNum.text = invoiceNumber
        binding.tvDetailAmount.text = amountFormatted
        binding.tvDetailPeriod.text = "Periode Tagihan: $periodLabel"
        binding.tvDetailDue.text = "Batas Waktu Bayar: $dueLabel"

        updateStatusBadge(isPaid)
    }

    /**
     * Both branches set text, badge, payment card visibility and button state, so calling this
     * again after the server reload fully replaces the intent-based state.
     */
    private fun updateStatusBadge(isPaid: Boolean) {
        if (isPaid) {
            binding.tvDetailStatus.text = "Sudah Lunas"
            binding.tvDetailStatus.setBackgroundResource(R.drawable.bg_badge_paid)
            binding.tvDetailStatus.setTextColor(ContextCompat.getColor(this, R.color.status_paid_text))
            
            binding.cardPaymentMethods.visibility = View.GONE
            binding.btnPayNowDetail.text = "Tagihan Sudah Lunas"
            // The button is disabled here, but its click handler still checks isPaid.
            binding.btnPayNowDetail.isEnabled = false
            binding.btnPayNowDetail.alpha = 0.6f
        } else {
            binding.tvDetailStatus.text = "Belum Bayar"
            binding.tvDetailStatus.setBackgroundResource(R.drawable.bg_badge_unpaid)
            binding.tvDetailStatus.setTextColor(ContextCompat.getColor(this, R.color.status_unpaid_text))
            
            binding.cardPaymentMethods.visibility = View.VISIBLE
            binding.btnPayNowDetail.text = "Bayar Sekarang"
            binding.btnPayNowDetail.isEnabled = true
            binding.btnPayNowDetail.alpha = 1.0f
        }
    }

    private fun setupListeners() {
        // Saat memilih opsi pembayaran
        binding.cardOptOnline.setOnClickListener { selectPaymentMethod(true) }
        binding.cardOptManual.setOnClickListener { selectPaymentMethod(false) }

        // Copy nomor rekening
        binding.btnCopyBankAccount.setOnClickListener {
            // Falls back to the visible label text, which may be the placeholder set in
            // setupBankAccountsFromData when no bank account exists.
            val accountNum = firstBankAccount?.number?.takeIf { it.isNotBlank() } ?: binding.tvBankAccountNum.text.toString().trim()
            // A non-account string sends the user to WhatsApp instead of copying it.
            if (accountNum.isNotBlank() && !accountNum.contains("Konfirmasi", ignoreCase = true)) {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Nomor Rekening", accountNum)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(this, "Nomor rekening berhasil disalin: $accountNum", Toast.LENGTH_SHORT).show()
            } else {
                openWhatsAppConfirmation()
            }
        }

        // Tombol Bayar Sekarang
        binding.btnPayNowDetail.setOnClickListener {
            if (isPaid) {
                Toast.makeText(this, "Tagihan ini sudah lunas.", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // isOnlineSelected is changed only by selectPaymentMethod, so with no card tapped the
            // online path is taken.
            if (isOnlineSelected) {
                initiateOnlinePayment()
            } else {
                openWhatsAppConfirmation()
            }
        }

        // Tombol Konfirmasi manual via WA
        binding.btnConfirmWhatsappDetail.setOnClickListener {
            openWhatsAppConfirmation()
        }
    }

    /**
     * Keeps the flag, radio buttons, card strokes, bank panel and button label in step; the
     * selected card gets a 2dp stroke and the other 1dp.
     */
    private fun selectPaymentMethod(online: Boolean) {
        isOnlineSelected = online
        val activeColor = ContextCompat.getColor(this, R.color.brand_primary)
        val inactiveColor = ContextCompat.getColor(this, R.color.surface_border)

        if (online) {
            binding.rbOptOnline.isChecked = true
            binding.rbOptManual.isChecked = false

            // Ganti border stroke pada MaterialCardView secara programatik
            binding.cardOptOnline.strokeColor = activeColor
            binding.cardOptOnline.strokeWidth = dpToPx(2)
            binding.cardOptManual.strokeColor = inactiveColor
            binding.cardOptManual.strokeWidth = dpToPx(1)

            // The bank account panel appears only for the manual option, where the copy button is
            // reachable.
            binding.layoutBankDetails.visibility = View.GONE
            binding.btnPayNowDetail.text = "Bayar Sekarang"
        } else {
            binding.rbOptOnline.isChecked = false
            binding.rbOptManual.isChecked = true

            binding.cardOptOnline.strokeColor = inactiveColor
            binding.cardOptOnline.strokeWidth = dpToPx(1)
            binding.cardOptManual.strokeColor = activeColor
            binding.cardOptManual.strokeWidth = dpToPx(2)

            binding.layoutBankDetails.visibility = View.VISIBLE
            binding.btnPayNowDetail.text = "Konfirmasi via WhatsApp"
        }
    }

    private fun loadInvoiceDetailFromServer() {
        binding.progressLoading.visibility = View.VISIBLE
        // lifecycleScope cancels this work when the activity is destroyed, so the UI updates below
        // never run on a dead activity.
        lifecycleScope.launch {
            val result = repository.getInvoiceDetail(invoiceId)
            // Hidden before the result is checked, so the spinner also clears on failure; failure
            // has no handler and leaves the intent values on screen.
            binding.progressLoading.visibility = View.GONE

            result.onSuccess { detail ->
                serverDetail = detail
                invoiceNumber = detail.invoiceNumber
                // A blank or null server value keeps the previous number, which starts empty and
                // blocks openWhatsAppConfirmation.
                adminWhatsappNumber = detail.adminWhatsapp?.takeIf { it.isNotBlank() } ?: adminWhatsappNumber
                companyName = detail.companyName?.takeIf { it.isNotBlank() } ?: companyName

                // Update UI dengan data server terbaru
                val format = NumberFormat.getCurrencyInstance(Locale("id", "ID")).apply { maximumFractionDigits = 0 }
                amountFormatted = format.format(detail.totalAmount)

                binding.tvDetailInvoiceNum.text = detail.invoiceNumber
                binding.tvDetailAmount.text = amountFormatted
                binding.tvDetailPeriod.text = "Periode Tagihan: ${detail.period ?: "-"}"
                binding.tvDetailDue.text = "Batas Waktu Bayar: ${detail.dueDate ?: "-"}"

                // Server status overrides the intent status, so a now-paid invoice hides the
                // payment options.
                isPaid = detail.status.equals("paid", ignoreCase = true)
                updateStatusBadge(isPaid)

                // Render item baris tagihan jika tersedia
                renderLineItems(detail)

                // Isi info rekening bank jika gateway manual tersedia
                setupBankAccountsFromData(detail)
            }
        }
    }

    /**
     * Builds one horizontal row per item: a weighted description on the left and a bold subtotal
     * on the right.
     */
    private fun renderLineItems(detail: InvoiceDetailData) {
        // With no items the container is left untouched, keeping whatever the layout already
        // holds.
        val items = detail.items.orEmpty()
        if (items.isNotEmpty()) {
            // Clearing first means a second render does not duplicate rows.
            binding.layoutItemsList.removeAllViews()
            val format = NumberFormat.getCurrencyInstance(Locale("id", "ID")).apply { maximumFractionDigits = 0 }

            for (item in items) {
                val container = LinearLayout(this).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(0, dpToPx(4), 0, dpToPx(4))
                    }
                }

                val labelTv = TextView(this).apply {
                    layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    text = item.description ?: "Item Layanan"
                    setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                    textSize = 13f
                }

                // A server subtotal wins; otherwise unitPrice 50000.0 with quantity 2 gives
                // 100000.0, a null quantity counts as 1, and a null price gives 0.0.
                val subtotalValue = item.subtotal ?: ((item.unitPrice ?: 0.0) * (item.quantity ?: 1))
                val valueTv = TextView(this).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    text = format.format(subtotalValue)
                    setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                    textSize = 13f
                    setTypeface(null, android.graphics.Typeface.BOLD)
                }

                container.addView(labelTv)
                container.addView(valueTv)
                binding.layoutItemsList.addView(container)
            }
        }
    }

    private fun setupBankAccountsFromData(detail: InvoiceDetailData) {
        // Picks the first gateway whose key contains "manual" in any case, and from it only the
        // first bank account is shown.
        val manualGateway = detail.availableGateways.orEmpty().find { it.key.contains("manual", ignoreCase = true) }
        val banks = manualGateway?.bankAccounts.orEmpty()
        if (banks.isNotEmpty()) {
            val primaryBank = banks.first()
            firstBankAccount = primaryBank
            binding.tvBankNameLabel.text = primaryBank.displayName ?: "Bank Transfer"
            binding.tvBankAccountNum.text = primaryBank.number ?: "-"
            binding.tvBankAccountHolder.text = "a.n. ${primaryBank.holder ?: companyName}"
        } else {
            binding.tvBankNameLabel.text = "Transfer Bank Manual"
            binding.tvBankAccountNum.text = "Hubungi Admin via WA"
            binding.tvBankAccountHolder.text = "a.n. $companyName"
        }
    }

    private fun initiateOnlinePayment() {
        // Cari gateway online non-manual
        val onlineGateway = serverDetail?.availableGateways.orEmpty().firstOrNull { it.category != "manual" }
        val key = onlineGateway?.key ?: "tripay" 

        binding.progressLoading.visibility = View.VISIBLE
        Toast.makeText(this, "Mempersiapkan transaksi pembayaran...", Toast.LENGTH_SHORT).show()

        lifecycleScope.launch {
            // The third argument is passed as null here; the call returns a result whose success
            // and failure branches are handled below.
            val result = repository.payInvoice(invoiceId, key, null)
            binding.progressLoading.visibility = View.GONE

            result.onSuccess { res ->
                // Jika ada URL checkout atau gambar QR
                val checkoutUrl = res.checkoutUrl ?: res.qrImageUrl
                if (!checkoutUrl.isNullOrBlank()) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(checkoutUrl))
                    startActivity(intent)
                } else if (!res.whatsappUrl.isNullOrBlank()) {
                    // Jika server mengembalikan URL WhatsApp
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(res.whatsappUrl))
                    startActivity(intent)
                } else {
                    // Tampilkan instruksi dalam pop-up dialog
                    val instructionText = res.instructions?.joinToString("\n\n") ?: "Silakan selesaikan pembayaran tagihan Anda."
                    AlertDialog.Builder(this@InvoiceDetailActivity)
                        .setTitle("Instruksi Pembayaran")
                        .setMessage(instructionText)
                        .setPositiveButton("OK", null)
                        .show()
                }
            }.onFailure {
                // Tawarkan transfer manual jika pembayaran online gagal
                AlertDialog.Builder(this@InvoiceDetailActivity)
                    .setTitle("Pembayaran Online Gagal")
                    .setMessage("${it.message ?: "Gateway pembayaran online saat ini belum dikonfigurasi aktif."} Silakan lakukan pembayaran melalui transfer bank manual dan kirim bukti transfer ke Admin.")
                    .setPositiveButton("Konfirmasi via WhatsApp") { _, _ ->
                        openWhatsAppConfirmation()
                    }
                    .setNegativeButton("Tutup", null)
                    .show()
            }
        }
    }

    private fun openWhatsAppConfirmation() {
        // Ambil nomor WA Admin (dibersihkan dari karakter selain angka)
        var cleanWa = adminWhatsappNumber.replace(Regex("[^0-9]"), "")
        if (cleanWa.isBlank()) {
            // Without a number no link is built; the method returns after the toast.
            Toast.makeText(this, "Nomor WhatsApp Admin belum dikonfigurasi di server.", Toast.LENGTH_SHORT).show()
            return
        }

        // Jika diawali dengan 0, ganti jadi kode negara 62
        if (cleanWa.startsWith("0")) {
            // A local form like "08123456" becomes "628123456"; numbers already starting with
            // another digit pass unchanged.
            cleanWa = "62" + cleanWa.substring(1)
        }

        val message = "Halo Admin $companyName, saya ingin konfirmasi pembayaran tagihan:\n\n" +
                      "No. Tagihan: $invoiceNumber\n" +
                      "Jumlah: $amountFormatted\n\n" +
                      "Mohon dibantu proses verifikasi pembayarannya. Terima kasih."
        
        // Encoding keeps spaces, newlines and colons intact inside the text query parameter.
        val encodedMessage = Uri.encode(message)
        val waUri = Uri.parse("https://api.whatsapp.com/send?phone=$cleanWa&text=$encodedMessage")
        
        // startActivity throws when no app can open the link, and the catch turns that into a
        // toast instead of a crash.
        try {
            val intent = Intent(Intent.ACTION_VIEW, waUri)
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(this, "Aplikasi WhatsApp tidak ditemukan di HP Anda.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Truncates toward zero: with density 2.75, dpToPx(2) gives 5.5 and returns 5.
     */
    private fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        return (dp * density).toInt()
    }
}
