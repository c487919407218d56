/*
 * Loads the customer's hotspot credentials from CustomerRepository when the screen opens, fills
 * the form with them, and lets the user send new credentials in either username-and-password mode
 * or single-code mode. currentData is set only by a successful load, and saving refuses to run
 * until it is set. isSingleCodeMode is written only by setSingleCodeMode and decides both which
 * fields are visible and what the save request contains. Each network call runs in lifecycleScope,
 * with the progress bar shown and the save button disabled until the result returns.
 */
package com.meltario.customer.ui.hotspot

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.meltario.customer.R
import com.meltario.customer.data.model.HotspotCredentialsResponse
import com.meltario.customer.data.repository.CustomerRepository
import com.meltario.customer.databinding.ActivityChangeHotspotBinding
import com.meltario.customer.ui.applySystemBarInsets
import com.meltario.customer.ui.dialog.CustomDialogHelper
import kotlinx.coroutines.launch

class ChangeHotspotActivity : AppCompatActivity() {

    private lateinit var binding: ActivityChangeHotspotBinding
    private lateinit var repository: CustomerRepository

    /**
     * Stays null until a load succeeds; if loading fails it stays null, so pressing save only
     * shows the not-ready toast.
     */
    private var currentData: HotspotCredentialsResponse? = null
    /**
     * Read by saveHotspotCredentials to choose the auth type code and whether the password comes
     * from the username.
     */
    private var isSingleCodeMode: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangeHotspotBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applySystemBarInsets(binding.root)

        repository = CustomerRepository(this)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }

        setupViews()
        loadHotspotCredentials()
    }

    private fun setupViews() {
        binding.tabAuthUserPass.setOnClickListener {
            setSingleCodeMode(false)
        }

        binding.tabAuthSingleCode.setOnClickListener {
            setSingleCodeMode(true)
        }

        binding.btnSaveHotspot.setOnClickListener {
            saveHotspotCredentials()
        }
    }

    /**
     * Hiding the password fields does not clear their text; in single-code mode save ignores that
     * text anyway.
     */
    private fun setSingleCodeMode(singleCode: Boolean) {
        isSingleCodeMode = singleCode
        val activeBg = R.drawable.bg_filter_chip_active
        val inactiveBg = R.drawable.bg_filter_chip_inactive
        val activeText = getColor(R.color.white)
        val inactiveText = getColor(R.color.text_secondary)
        if (singleCode) {
            binding.tabAuthSingleCode.setBackgroundResource(activeBg)
            binding.tabAuthSingleCode.setTextColor(activeText)
            binding.tabAuthSingleCode.setTypeface(null, android.graphics.Typeface.BOLD)
            binding.tabAuthUserPass.setBackgroundResource(inactiveBg)
            binding.tabAuthUserPass.setTextColor(inactiveText)
            binding.tabAuthUserPass.setTypeface(null, android.graphics.Typeface.NORMAL)
            binding.layoutPasswordFields.visibility = View.GONE
        } else {
            binding.tabAuthUserPass.setBackgroundResource(activeBg)
            binding.tabAuthUserPass.setTextColor(activeText)
            binding.tabAuthUserPass.setTypeface(null, android.graphics.Typeface.BOLD)
            binding.tabAuthSingleCode.setBackgroundResource(inactiveBg)
            binding.tabAuthSingleCode.setTextColor(inactiveText)
            binding.tabAuthSingleCode.setTypeface(null, android.graphics.Typeface.NORMAL)
            binding.layoutPasswordFields.visibility = View.VISIBLE
        }
    }

    private fun loadHotspotCredentials() {
        binding.progressBar.visibility = View.VISIBLE
        // The button is re-enabled after any result, success or failure, so the currentData null
        // check in save is what guards a failed load.
        binding.btnSaveHotspot.isEnabled = false

        lifecycleScope.launch {
            val result = repository.getHotspotCredentials()
            binding.progressBar.visibility = View.GONE
            binding.btnSaveHotspot.isEnabled = true

            result.onSuccess { data ->
                currentData = data
                binding.tvHotspotServiceName.text = data.serviceName ?: "Layanan Hotspot"
                binding.tvCurrentHotspotUsername.text = "User saat ini: ${data.username}"
                binding.etNewUsername.setText(data.username)

                // Deteksi otomatis berdasarkan tipe auth dari backend atau kecocokan username-password
                val isVc = data.authType == "vc" || (data.username == data.password)
                // Example: authType "up" with username "abc" and password "abc" still selects
                // single-code mode, because the equality check alone is enough.
                setSingleCodeMode(isVc)

                // In single-code mode the password fields are left untouched, since the stored
                // password equals the username or is unused.
                if (!isVc) {
                    binding.etNewPassword.setText(data.password ?: "")
                    binding.etConfirmPassword.setText(data.password ?: "")
                }
            }.onFailure { error ->
                Toast.makeText(this@ChangeHotspotActivity, "Gagal memuat data akun: ${error.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun saveHotspotCredentials() {
        val data = currentData ?: run {
            Toast.makeText(this, "Data layanan belum siap", Toast.LENGTH_SHORT).show()
            return
        }

        // These are the same codes that the load step compares against authType.
        val authType = if (isSingleCodeMode) "vc" else "up"
        val newUsername = binding.etNewUsername.text.toString().trim()
        // In single-code mode the username is sent as both password and confirmation, so username
        // "ab1" gives password "ab1" and the password checks below are skipped.
        val newPassword = if (isSingleCodeMode) newUsername else binding.etNewPassword.text.toString().trim()
        val confirmPass = if (isSingleCodeMode) newUsername else binding.etConfirmPassword.text.toString().trim()

        // The check uses the trimmed text, so "  ab " becomes "ab" with length 2 and is rejected.
        if (newUsername.length < 3) {
            Toast.makeText(this, "Username minimal 3 karakter", Toast.LENGTH_SHORT).show()
            return
        }
        if (!isSingleCodeMode) {
            if (newPassword.length < 3) {
                Toast.makeText(this, "Kata sandi baru minimal 3 karakter", Toast.LENGTH_SHORT).show()
                return
            }
            // Both values are trimmed before the comparison, so entries that differ only in
            // leading or trailing spaces count as matching.
            if (newPassword != confirmPass) {
                Toast.makeText(this, "Konfirmasi kata sandi tidak cocok", Toast.LENGTH_SHORT).show()
                return
            }
        }

        binding.progressBar.visibility = View.VISIBLE
        // Disabling the button until the result returns stops a second tap from starting a
        // parallel update.
        binding.btnSaveHotspot.isEnabled = false

        lifecycleScope.launch {
            // The target account comes from the loaded data, not from anything the user typed;
            // only the new values come from the form.
            val result = repository.updateHotspotCredentials(
                hotspotUserId = data.hotspotUserId,
                authType = authType,
                newUsername = newUsername,
                newPassword = newPassword,
                confirmPassword = confirmPass
            )

            binding.progressBar.visibility = View.GONE
            binding.btnSaveHotspot.isEnabled = true

            // A blank server message is replaced by the default success text; on failure the
            // screen stays open with the form intact so the user can retry.
            result.onSuccess { msg ->
                CustomDialogHelper.showSuccess(
                    this@ChangeHotspotActivity,
                    "Berhasil",
                    msg.ifBlank { "Username & kata sandi Hotspot Anda berhasil diperbarui." }
                ) {
                    // Runs inside the success dialog's callback, so the activity closes only
                    // through that dialog and never on failure.
                    finish()
                }
            }.onFailure { error ->
                CustomDialogHelper.showError(
                    this@ChangeHotspotActivity,
                    "Gagal Menyimpan",
                    error.message ?: "Terjadi kesalahan saat menyimpan data akun."
                )
            }
        }
    }
}
