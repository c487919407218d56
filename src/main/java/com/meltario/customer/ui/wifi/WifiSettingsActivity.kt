/*
 * Shows and edits the WiFi name, security mode and password of one of four SSID slots on the
 * customer's modem, reading and writing through CustomerRepository. onCreate wires the buttons and
 * chips, then loadWifiData fetches the slot in selectedWlanIndex and fills the form, chip labels
 * and online badge. selectedWlanIndex and selectedSecurityMode are the shared state: chip clicks
 * and each load result set them, and the save path reads them. Saving runs
 * validateAndConfirmChanges first, which checks the input and asks for confirmation before
 * executeSaveWifi sends the change and reports the outcome in a dialog.
 */
package com.meltario.customer.ui.wifi

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.meltario.customer.R
import com.meltario.customer.data.repository.CustomerRepository
import com.meltario.customer.data.repository.UpdateWifiSettingsOperation
import com.meltario.customer.databinding.ActivityWifiSettingsBinding
import com.meltario.customer.ui.NavTab
import com.meltario.customer.ui.UnifiedNavigationHelper
import com.meltario.customer.ui.applySystemBarInsets
import com.meltario.customer.ui.dialog.CustomDialogHelper
import kotlinx.coroutines.launch

class WifiSettingsActivity : AppCompatActivity() {

    /**
     * Created in onCreate; being lateinit, any access before that throws.
     */
    private lateinit var binding: ActivityWifiSettingsBinding
    /**
     * Built in onCreate before the first loadWifiData call, which needs it.
     */
    private lateinit var repository: CustomerRepository

    /**
     * 1-based slot number, equal to chip position + 1. It starts at 1 to match
     * highlightSsidChip(1) and the first load, and a load result may replace it.
     */
    private var selectedWlanIndex: Int = 1
    /**
     * Flipped on every toggle press, and the new value picks masked or plain text. Loads and slot
     * changes do not reset it.
     */
    private var isPasswordVisible: Boolean = false
    /**
     * setSecurityMode sets it, and the save sends it unchanged as securityMode.
     */
    private var selectedSecurityMode: String = "WPA_WPA2" // WPA_WPA2, WPA2, OPEN

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWifiSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applySystemBarInsets(binding.root)

        repository = CustomerRepository(this)

        // Setup Navigation
        UnifiedNavigationHelper.setupBottomNav(this, NavTab.HOME)

        // Listeners
        setupListeners()
        // Runs before the first load so the slot highlight and security chips have defaults, which
        // the load result then overrides.
        setupSsidAndSecuritySelectors()

        // Initial Data Load (Default SSID 1)
        loadWifiData(selectedWlanIndex)
    }

    private fun setupListeners() {
        binding.btnBackWifi.setOnClickListener {
            finish()
        }

        binding.btnInfoWifi.setOnClickListener {
            CustomDialogHelper.showSuccess(
                this,
                "Informasi WiFi ONT",
                "Pengaturan WiFi ini dikonfigurasikan langsung ke perangkat ONT/Modem Anda secara otomatis melalui sistem TR-069 GenieACS kami. Modem akan melakukan sinkronisasi beberapa detik setelah perubahan disimpan.",
                "Mengerti"
            )
        }

        // A pull-to-refresh reloads whichever slot is selected now, not always slot 1.
        binding.swipeRefresh.setColorSchemeResources(R.color.primary)
        binding.swipeRefresh.setOnRefreshListener {
            loadWifiData(selectedWlanIndex)
        }

        binding.btnTogglePasswordVisibility.setOnClickListener {
            togglePasswordVisibility()
        }

        // This press only validates; nothing is written until the confirmation dialog's positive
        // button.
        binding.btnSaveWifiSettings.setOnClickListener {
            validateAndConfirmChanges()
        }
    }

    private fun setupSsidAndSecuritySelectors() {
        // SSID Slot Switching Chips (chip position + 1 is the WLAN index)
        val ssidChips = listOf(
            binding.chipSsid1, binding.chipSsid2, binding.chipSsid3, binding.chipSsid4
        )
        // Positions 0..3 become slots 1..4. For example, the third chip sets selectedWlanIndex to
        // 3.
        ssidChips.forEachIndexed { index, chip ->
            chip.setOnClickListener {
                selectedWlanIndex = index + 1
                // The highlight moves before the fetch returns, and loadWifiData may then move it
                // again if the device does not report that slot.
                highlightSsidChip(selectedWlanIndex)
                loadWifiData(selectedWlanIndex) // Load WiFi settings for the selected SSID slot
            }
        }

        // Security Mode Selection Chips
        binding.chipSecWpaMixed.setOnClickListener {
            setSecurityMode("WPA_WPA2")
        }
        binding.chipSecWpa2.setOnClickListener {
            setSecurityMode("WPA2")
        }
        binding.chipSecOpen.setOnClickListener {
            setSecurityMode("OPEN")
        }

        // These defaults match the initial field values, so chips and state agree before any data
        // arrives.
        highlightSsidChip(1)
        setSecurityMode("WPA_WPA2")
    }

    /**
     * index is 1-based, and a value outside 1..4 leaves every chip styled inactive.
     */
    private fun highlightSsidChip(index: Int) {
        val activeBg = R.drawable.bg_filter_chip_active
        val inactiveBg = R.drawable.bg_filter_chip_inactive
        val activeColor = getColor(R.color.white)
        val inactiveColor = getColor(R.color.text_secondary)

        val chips = listOf(binding.chipSsid1, binding.chipSsid2, binding.chipSsid3, binding.chipSsid4)
        chips.forEachIndexed { i, chip ->
            val isSelected = (i + 1) == index
            chip.setBackgroundResource(if (isSelected) activeBg else inactiveBg)
            chip.setTextColor(if (isSelected) activeColor else inactiveColor)
            chip.setTypeface(null, if (isSelected) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
        }
    }

    /**
     * Stores the mode and restyles all three chips. A string other than the three known ones
     * leaves all chips inactive and the password box visible.
     */
    private fun setSecurityMode(mode: String) {
        selectedSecurityMode = mode
        val activeBg = R.drawable.bg_filter_chip_active
        val inactiveBg = R.drawable.bg_filter_chip_inactive
        val activeColor = getColor(R.color.white)
        val inactiveColor = getColor(R.color.text_secondary)

        // Highlight selected mode chip
        binding.chipSecWpaMixed.setBackgroundResource(if (mode == "WPA_WPA2") activeBg else inactiveBg)
        binding.chipSecWpaMixed.setTextColor(if (mode == "WPA_WPA2") activeColor else inactiveColor)
        binding.chipSecWpaMixed.setTypeface(null, if (mode == "WPA_WPA2") android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)

        binding.chipSecWpa2.setBackgroundResource(if (mode == "WPA2") activeBg else inactiveBg)
        binding.chipSecWpa2.setTextColor(if (mode == "WPA2") activeColor else inactiveColor)
        binding.chipSecWpa2.setTypeface(null, if (mode == "WPA2") android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)

        binding.chipSecOpen.setBackgroundResource(if (mode == "OPEN") activeBg else inactiveBg)
        binding.chipSecOpen.setTextColor(if (mode == "OPEN") activeColor else inactiveColor)
        binding.chipSecOpen.setTypeface(null, if (mode == "OPEN") android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)

        // Toggle Password Field visibility based on Open mode
        if (mode == "OPEN") {
            binding.layoutPasswordContainer.visibility = View.GONE
            // Clearing the text in OPEN mode makes validation and save see an empty password, so
            // the save sends null for it.
            binding.etWifiPassword.setText("")
        } else {
            binding.layoutPasswordContainer.visibility = View.VISIBLE
        }
    }

    private fun togglePasswordVisibility() {
        isPasswordVisible = !isPasswordVisible
        if (isPasswordVisible) {
            // HideReturnsTransformationMethod shows the password as plain text.
            // PasswordTransformationMethod below masks it again.
            binding.etWifiPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            binding.btnTogglePasswordVisibility.setImageResource(R.drawable.ic_eye_toggle_on)
        } else {
            binding.etWifiPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.btnTogglePasswordVisibility.setImageResource(R.drawable.ic_eye_toggle_off)
        }
        // Maintain cursor position at the end of the typed text
        binding.etWifiPassword.setSelection(binding.etWifiPassword.text.length)
    }

    /**
     * Shows the refresh spinner, fetches the slot on lifecycleScope, and updates the whole screen
     * on success. A failure only shows a toast and leaves the form with its previous values.
     */
    private fun loadWifiData(wlanIdx: Int) {
        binding.swipeRefresh.isRefreshing = true

        // lifecycleScope cancels this coroutine when the activity is destroyed, so the view
        // updates below do not run after that.
        lifecycleScope.launch {
            val result = repository.getWifiSettings(wlanIdx)

            // Cleared before the result is handled, so the spinner stops on both success and
            // failure.
            binding.swipeRefresh.isRefreshing = false

            // If availableSsids is null or empty, the chips keep their visibility and labels and
            // the selection is left unchanged.
            result.onSuccess { data ->
                // Update chip visibility based on the SSIDs reported for the device
                if (!data.availableSsids.isNullOrEmpty()) {
                    // 1. Map each SSID slot to its chip
                    val chipsMap = mapOf(
                        1 to binding.chipSsid1,
                        2 to binding.chipSsid2,
                        3 to binding.chipSsid3,
                        4 to binding.chipSsid4
                    )

                    // Slots the device reports. The selection is chosen only from these, so a
                    // hidden chip cannot stay selected.
                    val availableIndices = data.availableSsids.map { it.index }

                    // Kept as the second choice when the server gives no usable wlanIndex.
                    val prevSelectedWlanIndex = selectedWlanIndex

                    chipsMap.forEach { (idx, chip) ->
                        val info = data.availableSsids.find { it.index == idx }
                        if (info != null) {
                            chip.visibility = View.VISIBLE
                            // A custom name is appended only when it differs from the default
                            // label. For example, slot 2 named "Home" gives "SSID 2 (Home)", while
                            // a name of "ssid 2" gives just "SSID 2".
                            val label = "SSID $idx" + if (!info.ssid.isNullOrBlank() && !info.ssid.equals("SSID $idx", ignoreCase = true)) " (${info.ssid})" else ""
                            chip.text = label
                        } else {
                            chip.visibility = View.GONE
                        }
                    }

                    // 2. Determine which available WLAN index should be active/highlighted
                    val newActiveWlanIndex = if (data.wlanIndex != null && availableIndices.contains(data.wlanIndex)) {
                        data.wlanIndex
                    } else if (availableIndices.contains(prevSelectedWlanIndex)) {
                        prevSelectedWlanIndex
                    } else {
                        availableIndices.firstOrNull() ?: 1
                    }

                    // Sync if changed (e.g. first load or current selection hidden)
                    if (selectedWlanIndex != newActiveWlanIndex) {
                        selectedWlanIndex = newActiveWlanIndex
                    }
                    // Runs even when the index is unchanged, because the chip set may have
                    // changed.
                    highlightSsidChip(selectedWlanIndex)
                }

                // 3. Populate current SSID display label and banner text
                val displayIndex = data.wlanIndex ?: selectedWlanIndex
                // Uses the server's wlanIndex when present, even if that slot was not in
                // availableSsids; otherwise it uses the selected slot.
                binding.tvOntCurrentSsid.text = "${data.ssid} (SSID $displayIndex)"

                // Pre-fill fields
                binding.etWifiSsid.setText(data.ssid)

                // Setup security mode
                val sec = data.securityMode
                // "open" maps to OPEN. "WPA2-PSK" maps to WPA2. "WPA/WPA2" contains "WPA/" and
                // maps to WPA_WPA2, and so do null and any other value.
                val mappedSec = when {
                    sec.equals("OPEN", ignoreCase = true) -> "OPEN"
                    sec != null && sec.contains("WPA2", ignoreCase = true) && !sec.contains("WPA/", ignoreCase = true) -> "WPA2"
                    else -> "WPA_WPA2"
                }
                // This must run before the password is filled, because OPEN clears the field and
                // would wipe a password set earlier.
                setSecurityMode(mappedSec)

                // Pre-fill password if available. Otherwise the field is emptied, so another slot's
                // password is not kept.
                binding.etWifiPassword.setText(if (mappedSec != "OPEN" && !data.password.isNullOrBlank()) data.password else "")

                // Update online status visually
                if (data.isDeviceOnline) {
                    // Only the badge and status text change; the form stays editable whatever the
                    // device state.
                    binding.tvBadgeConnected.text = "✔ Terhubung"
                    binding.tvBadgeConnected.setBackgroundResource(R.drawable.bg_badge_paid)
                    binding.tvOntStatus.text = "● Online"
                    binding.tvOntStatus.setTextColor(getColor(R.color.success))
                } else {
                    binding.tvBadgeConnected.text = "✖ Terputus"
                    binding.tvBadgeConnected.setBackgroundResource(R.drawable.bg_badge_unpaid)
                    binding.tvOntStatus.text = "● Offline"
                    binding.tvOntStatus.setTextColor(getColor(R.color.error))
                }
            }.onFailure { e ->
                Toast.makeText(this@WifiSettingsActivity, "Gagal memuat pengaturan WiFi: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Both fields are trimmed before checking. An SSID under 3 characters is rejected. A non-empty
     * password under 8 characters is rejected unless the mode is OPEN, while an empty password
     * passes and is later sent as null.
     */
    private fun validateAndConfirmChanges() {
        val ssid = binding.etWifiSsid.text.toString().trim()
        val password = binding.etWifiPassword.text.toString().trim()

        if (ssid.length < 3) {
            binding.etWifiSsid.error = "Nama WiFi minimal 3 karakter"
            binding.etWifiSsid.requestFocus()
            return
        }

        // For example, "1234567" fails here in WPA2 mode but would pass in OPEN mode.
        if (selectedSecurityMode != "OPEN" && password.isNotEmpty() && password.length < 8) {
            binding.etWifiPassword.error = "Password WiFi minimal 8 karakter"
            binding.etWifiPassword.requestFocus()
            return
        }

        // This label is used only in the confirmation text. selectedSecurityMode itself is what
        // gets sent.
        val secLabel = when (selectedSecurityMode) {
            "OPEN" -> "Open (Tanpa Password)"
            "WPA2" -> "WPA2 (AES)"
            else -> "WPA/WPA2 Mixed"
        }

        // The password line appears only when a password will actually be sent, matching the null
        // rule in the positive button below.
        AlertDialog.Builder(this)
            .setTitle("Konfirmasi Perubahan WiFi")
            .setMessage(
                "Apakah Anda yakin ingin memperbarui konfigurasi WiFi:\n\n" +
                "Slot: SSID $selectedWlanIndex\n" +
                "Nama SSID: $ssid\n" +
                "Keamanan: $secLabel\n" +
                (if (selectedSecurityMode != "OPEN" && password.isNotEmpty()) "Password: Baru dimasukkan\n" else "") +
                "\nPerangkat Anda mungkin akan terputus sesaat saat modem me-restart jaringan nirkabel."
            )
            .setPositiveButton("Simpan") { _, _ ->
                executeSaveWifi(ssid, if (selectedSecurityMode == "OPEN" || password.isEmpty()) null else password)
            }
            .setNegativeButton("Batal", null)
            .show()
    }

    /**
     * Disabling the button stops a second press from starting another save while this one runs.
     */
    private fun executeSaveWifi(ssid: String, password: String?) {
        binding.btnSaveWifiSettings.isEnabled = false
        binding.btnSaveWifiSettings.text = "Menyimpan ke Modem..."

        lifecycleScope.launch {
            // Invoked through the () call right away. It takes selectedSecurityMode and
            // selectedWlanIndex as they are when the coroutine runs.
            val result = UpdateWifiSettingsOperation(
                ssid = ssid,
                password = password,
                securityMode = selectedSecurityMode,
                wlanIndex = selectedWlanIndex,
                repository = repository
            )()

            // Restored before the result is handled, so the button works again after both success
            // and failure.
            binding.btnSaveWifiSettings.isEnabled = true
            binding.btnSaveWifiSettings.text = "Simpan Perubahan"

            // On success the banner shows the entered SSID without a reload. The dialog shows the
            // returned message if it is not blank, and otherwise a default text.
            result.onSuccess { msg ->
                binding.tvOntCurrentSsid.text = "$ssid (SSID $selectedWlanIndex)"
                CustomDialogHelper.showSuccess(
                    this@WifiSettingsActivity,
                    "Berhasil Disimpan",
                    if (msg.isNotBlank()) msg else "Konfigurasi SSID $selectedWlanIndex berhasil diperbarui ke modem ONT!"
                )
            }.onFailure { e ->
                CustomDialogHelper.showError(
                    this@WifiSettingsActivity,
                    "Gagal Mengubah WiFi",
                    e.message ?: "Terjadi kesalahan saat menyimpan ke modem."
                )
            }
        }
    }
}
