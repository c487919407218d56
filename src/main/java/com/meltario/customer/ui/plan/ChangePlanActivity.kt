/*
 * Shows the customer's current package and a horizontal catalog of other plans, and lets them
 * request a switch to one. onCreate builds the views, wires the category chips and then loads the
 * catalog. The catalog is kept in allPlans and narrowed by selectedCategory whenever either
 * changes. The current package is drawn first from intent extras and then replaced by dashboard
 * data from the repository. Tapping a plan opens a confirmation dialog, and confirming sends the
 * change request and shows its outcome.
 */
package com.meltario.customer.ui.plan

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.meltario.customer.R
import com.meltario.customer.data.model.PlanItem
import com.meltario.customer.data.repository.CustomerRepository
import com.meltario.customer.databinding.ActivityChangePlanBinding
import com.meltario.customer.ui.NavTab
import com.meltario.customer.ui.UnifiedNavigationHelper
import com.meltario.customer.ui.applySystemBarInsets
import kotlinx.coroutines.launch
import java.text.NumberFormat
import java.util.Locale

class ChangePlanActivity : AppCompatActivity() {

    private lateinit var binding: ActivityChangePlanBinding
    private lateinit var repository: CustomerRepository
    private lateinit var adapter: PlanAdapter

    /**
     * Plans from the last successful load, with vouchers already removed; stays empty until
     * getPlans succeeds.
     */
    private var allPlans: List<PlanItem> = emptyList()
    /**
     * applyFilter treats any value other than "pppoe" or "hotspot" like "all" through its else
     * branch.
     */
    private var selectedCategory = "all" // all, pppoe, hotspot

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangePlanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applySystemBarInsets(binding.root)

        repository = CustomerRepository(this)

        UnifiedNavigationHelper.setupBottomNav(this, NavTab.HOME)

        // setupUI must run before loadPlans, because applyFilter writes to the lateinit adapter
        // that setupUI creates.
        setupUI()
        setupCategoryChips()
        loadPlans()
    }

    private fun setupUI() {
        binding.btnBackUpgrade.setOnClickListener { finish() }

        // Pull-to-refresh
        binding.swipeRefresh.setColorSchemeResources(R.color.primary)
        // A refresh reloads both the catalog and the current-package header, so the spinner covers
        // the plan load only.
        binding.swipeRefresh.setOnRefreshListener {
            loadPlans()
            displayCurrentPackageInfo()
        }

        adapter = PlanAdapter(emptyList()) { plan ->
            // Tap handler: confirm and submit upgrade
            showConfirmUpgradeDialog(plan)
        }
        binding.rvPlans.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvPlans.adapter = adapter

        // Runs once on creation; the refresh listener is the only other caller.
        displayCurrentPackageInfo()
    }

    private fun displayCurrentPackageInfo() {
        // takeIf turns blank extras into null, so blank and missing values are handled alike.
        val intentName = intent.getStringExtra("current_plan_name")?.takeIf { it.isNotBlank() }
        val intentType = intent.getStringExtra("current_plan_type")?.takeIf { it.isNotBlank() }
        val intentPrice = intent.getStringExtra("current_plan_price")?.takeIf { it.isNotBlank() }

        // Intent values fill the header at once; the dashboard call below overwrites them if it
        // returns a package.
        if (!intentName.isNullOrBlank()) {
            binding.tvCurrentPlanName.text = intentName
            // The type from the intent is shown as given, while the dashboard branch uppercases
            // its value.
            binding.tvCurrentPlanType.text = "Layanan ${intentType ?: "PPPOE"}"
            if (!intentPrice.isNullOrBlank()) {
                binding.tvCurrentPlanPrice.text = intentPrice
            }
        }

        lifecycleScope.launch {
            val dashboardResult = repository.getDashboard()
            dashboardResult.onSuccess { dashboard ->
                val pkg = dashboard.currentPackage
                if (pkg != null) {
                    binding.tvCurrentPlanName.text = pkg.name
                    // serviceType wins over type, e.g. serviceType "hotspot" with type "pppoe"
                    // shows "Layanan HOTSPOT"; both null gives "PPPOE".
                    val serviceType = pkg.serviceType?.uppercase() ?: pkg.type?.uppercase() ?: "PPPOE"
                    binding.tvCurrentPlanType.text = "Layanan $serviceType"
                    
                    val priceVal = pkg.price?.toInt() ?: 0
                    // A null or zero price leaves the earlier price text, which may be the intent
                    // value, in place.
                    if (priceVal > 0) {
                        val format = NumberFormat.getCurrencyInstance(Locale("id", "ID"))
                        format.maximumFractionDigits = 0
                        // For example, 150000 is shown as a rupiah amount with no decimals
                        // followed by "/bln".
                        binding.tvCurrentPlanPrice.text = "${format.format(priceVal)}/bln"
                    }
                }
            }
        }
    }

    private fun setupCategoryChips() {
        // Each chip sets the category, restyles all three chips, then refilters the cached list
        // without a network call.
        binding.chipPlanAll.setOnClickListener {
            selectedCategory = "all"
            updateCategoryChipStyles()
            applyFilter()
        }
        binding.chipPlanPppoe.setOnClickListener {
            selectedCategory = "pppoe"
            updateCategoryChipStyles()
            applyFilter()
        }
        binding.chipPlanHotspot.setOnClickListener {
            selectedCategory = "hotspot"
            updateCategoryChipStyles()
            applyFilter()
        }
    }

    private fun updateCategoryChipStyles() {
        // Exactly one chip, the one matching selectedCategory, gets the active background and
        // white text.
        val activeRes = R.drawable.bg_filter_chip_active
        val inactiveRes = R.drawable.bg_filter_chip_inactive
        val activeTextColor = getColor(R.color.white)
        val inactiveTextColor = getColor(R.color.text_secondary)

        // common chip apply
        binding.chipPlanAll.setBackgroundResource(if (selectedCategory == "all") activeRes else inactiveRes)
        binding.chipPlanAll.setTextColor(if (selectedCategory == "all") activeTextColor else inactiveTextColor)
        
        binding.chipPlanPppoe.setBackgroundResource(if (selectedCategory == "pppoe") activeRes else inactiveRes)
        binding.chipPlanPppoe.setTextColor(if (selectedCategory == "pppoe") activeTextColor else inactiveTextColor)

        binding.chipPlanHotspot.setBackgroundResource(if (selectedCategory == "hotspot") activeRes else inactiveRes)
        binding.chipPlanHotspot.setTextColor(if (selectedCategory == "hotspot") activeTextColor else inactiveTextColor)
    }

    private fun applyFilter() {
        // 1. First filter out vouchers
        val baseFiltered = allPlans.filter {
            val nStr = it.name.lowercase()
            val tStr = (it.type ?: "").lowercase()
            val sStr = (it.serviceType ?: "").lowercase()
            !nStr.contains("voucher") && !tStr.contains("voucher") && !sStr.contains("voucher")
        }

        // 2. Then filter based on selectedCategory chip
        val filtered = when (selectedCategory) {
            "pppoe" -> baseFiltered.filter {
                val t = (it.type ?: "").lowercase()
                val s = (it.serviceType ?: "").lowercase()
                t.contains("pppoe") || s.contains("pppoe") || s.contains("broadband") ||
                !(t.contains("hotspot") || s.contains("hotspot"))
            }
            "hotspot" -> baseFiltered.filter {
                val t = (it.type ?: "").lowercase()
                val s = (it.serviceType ?: "").lowercase()
                val n = it.name.lowercase()
                t.contains("hotspot") || s.contains("hotspot") || n.contains("hotspot") || n.contains("member")
            }
            else -> baseFiltered
        }
        adapter.updateData(filtered)
    }

    private fun loadPlans() {
        // The spinner is cleared once the request returns, whether it succeeded or failed.
        binding.swipeRefresh.isRefreshing = true
        lifecycleScope.launch {
            val result = repository.getPlans()
            binding.swipeRefresh.isRefreshing = false

            result.onSuccess { plans ->
                // Pre-filter to hide any vouchers from the upgrade catalog
                // allPlans holds the voucher-free list. applyFilter always narrows from it, so
                // switching chips never needs a reload.
                allPlans = plans.filter { plan ->
                    val nStr = plan.name.lowercase()
                    val tStr = (plan.type ?: "").lowercase()
                    !nStr.contains("voucher") && !tStr.contains("voucher")
                }
                
                // An empty list still goes through applyFilter so that any previously shown plans
                // are cleared.
                if (allPlans.isEmpty()) {
                    Toast.makeText(this@ChangePlanActivity, "Belum ada paket upgrade yang tersedia untuk akun Anda.", Toast.LENGTH_SHORT).show()
                }
                applyFilter()
            }

            // On failure allPlans and the displayed list keep their previous contents.
            result.onFailure { err ->
                Toast.makeText(this@ChangePlanActivity, "Gagal memuat katalog: ${err.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showConfirmUpgradeDialog(plan: PlanItem) {
        val format = NumberFormat.getCurrencyInstance(Locale("id", "ID"))
        format.maximumFractionDigits = 0
        // Formats the same way as the header price, with whole rupiah and no fraction digits.
        val formattedPrice = format.format(plan.price)

        AlertDialog.Builder(this)
            .setTitle("Konfirmasi Pengajuan Upgrade")
            .setMessage("Anda memilih paket:\n\n${plan.name}\nTarif: $formattedPrice /bulan\n\nPengajuan akan diverifikasi oleh sistem dan perubahan paket akan aktif pada periode tagihan berikutnya. Lanjutkan?")
            .setPositiveButton("Ajukan Sekarang") { _, _ ->
                submitUpgrade(plan)
            }
            .setNegativeButton("Batal", null)
            .show()
    }

    private fun submitUpgrade(plan: PlanItem) {
        Toast.makeText(this, "Mengajukan upgrade paket...", Toast.LENGTH_SHORT).show()
        lifecycleScope.launch {
            // Sends only the plan id and a fixed note; the result's message is used in the success
            // dialog.
            val result = repository.requestChangePlan(plan.id, "Pengajuan upgrade via aplikasi customer")
            // A blank server message falls back to a default text, and pressing Selesai closes
            // this screen.
            result.onSuccess { message ->
                AlertDialog.Builder(this@ChangePlanActivity)
                    .setTitle("Pengajuan Berhasil")
                    .setMessage(message.ifBlank { "Permintaan upgrade paket Anda telah berhasil diajukan dan sedang diproses oleh admin." })
                    .setPositiveButton("Selesai") { _, _ -> finish() }
                    .show()
            }
            // On failure the activity stays open, so the user can pick a plan and submit again.
            result.onFailure { err ->
                Toast.makeText(this@ChangePlanActivity, "Gagal mengajukan: ${err.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
