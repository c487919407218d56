/*
 * Shows the signed-in customer's profile and the settings screen: a dark mode toggle, password
 * change, server URL change, update check and logout. onViewCreated builds the repository and the
 * two preference stores, then setupViews wires the switch and click listeners, and loadProfileData
 * fills the header first from cached preferences and then from the dashboard request. A companion
 * flag lets other code ask for the change-password dialog, and onResume or onHiddenChanged uses
 * that request once. Changing the server and logging out both stop the notification poller, clear
 * the token and customer info, and restart LoginActivity in a fresh task.
 */
package com.meltario.customer.ui.profile

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.meltario.customer.data.network.CustomerAppUpdateHelper
import com.meltario.customer.data.repository.CustomerRepository
import com.meltario.customer.data.security.PreferenceManager
import com.meltario.customer.data.security.TokenManager
import com.meltario.customer.databinding.FragmentProfileBinding
import com.meltario.customer.notification.NotificationPoller
import com.meltario.customer.ui.auth.LoginActivity
import com.meltario.customer.ui.dialog.CustomDialogHelper
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch

class ProfileFragment : Fragment() {

    private var _binding: FragmentProfileBinding? = null
    /**
     * Throws outside the span from onCreateView to onDestroyView, so coroutines that resume after
     * a suspend check _binding first instead of using this getter.
     */
    private val binding get() = _binding!!

    /**
     * These are assigned in onViewCreated, so any method that uses them must run after the view
     * has been created.
     */
    private lateinit var repository: CustomerRepository
    private lateinit var tokenManager: TokenManager
    private lateinit var prefManager: PreferenceManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built here rather than at field initialisation because requireContext throws until the
        // fragment is attached.
        repository = CustomerRepository(requireContext())
        tokenManager = TokenManager(requireContext())
        prefManager = PreferenceManager(requireContext())

        setupViews()
        loadProfileData()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the dialog is shown, so the dialog opens only once even if
        // onResume and onHiddenChanged both see the request.
        if (shouldOpenChangePasswordDialogOnResume) {
            shouldOpenChangePasswordDialogOnResume = false
            showChangePasswordDialog()
        }
    }

    /**
     * Covers the case where the fragment is re-shown by a hide/show transaction, which changes
     * hidden state without calling onResume again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && shouldOpenChangePasswordDialogOnResume) {
            shouldOpenChangePasswordDialogOnResume = false
            showChangePasswordDialog()
        }
    }

    private fun setupViews() {
        // Dark Mode Switch
        binding.switchDarkMode.isChecked = prefManager.isDarkMode()
        // The listener is attached after the initial isChecked is set, so restoring the saved
        // state does not write the preference or switch night mode.
        binding.switchDarkMode.setOnCheckedChangeListener { _, isChecked ->
            prefManager.setDarkMode(isChecked)
            if (isChecked) {
                // The night mode is set app-wide, and AppCompat may recreate running activities to
                // apply it.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }

        // Server URL static display
        val currentUrl = prefManager.getServerUrl()
        val cleanUrl = currentUrl.replace("https://", "").replace("http://", "")
        binding.tvActiveServerUrl.text = cleanUrl

        // Static versions
        binding.tvAppVersion.text = ""
        binding.tvAppFooterVersion.text = "meltaRio Client v1.1.14 (Official)"

        // Action Listeners
        binding.layoutChangePassword.setOnClickListener { showChangePasswordDialog() }
        binding.tvBtnProfileChangePassword.setOnClickListener { showChangePasswordDialog() }
        binding.layoutConfigServer.setOnClickListener { showServerConfigDialog() }
        binding.layoutCheckUpdate.setOnClickListener { checkAppUpdate() }
        binding.btnLogout.setOnClickListener { confirmLogout() }
    }

    private fun loadProfileData() {
        val savedName = prefManager.getCustomerName()
        val savedCode = prefManager.getCustomerCode()
        val savedPhone = prefManager.getCustomerPhone()

        // Cached values are shown at once so the header is filled while the request runs; empty
        // values leave the layout's default text.
        if (savedName.isNotEmpty()) {
            binding.tvProfileName.text = savedName
            // The initial is the first character upper-cased, e.g. "budi" gives "B"; an empty name
            // gives an empty string.
            binding.tvProfileInitial.text = savedName.firstOrNull()?.toString()?.uppercase() ?: ""
        }
        if (savedCode.isNotEmpty()) binding.tvProfileCode.text = savedCode
        if (savedPhone.isNotEmpty()) binding.tvProfilePhone.text = savedPhone

        viewLifecycleOwner.lifecycleScope.launch {
            val dashResult = repository.getDashboard()
            // getDashboard suspends, so the view may have been destroyed or the fragment detached
            // by now; either case stops here.
            if (_binding == null) return@launch
            val ctx = context ?: return@launch

            // On failure nothing is changed or shown, so the cached values from above stay on
            // screen.
            if (dashResult.isSuccess) {
                val data = dashResult.getOrThrow()
                binding.tvProfileName.text = data.customer.name
                binding.tvProfileInitial.text = data.customer.name.firstOrNull()?.toString()?.uppercase() ?: ""
                binding.tvProfileCode.text = data.customer.code ?: "-"
                binding.tvProfilePhone.text = data.customer.phone ?: "-"
                binding.tvProfileAddress.text = "Alamat: ${data.customer.address ?: "-"}"

                // The package line is only updated when a package is present; a null download
                // speed gives empty parentheses after the name.
                data.currentPackage?.let { pkg ->
                    binding.tvProfilePackage.text = "Paket: ${pkg.name} (${pkg.speedDownload ?: ""})"
                }

                // warningPasswordChange is nullable, and only an explicit true shows the warning
                // card; null or false hides it and gives the badge the brand colour.
                if (data.warningPasswordChange == true) {
                    binding.cardProfilePasswordWarning.visibility = View.VISIBLE
                    binding.tvBadgeChangePassword.text = ""
                    binding.tvBadgeChangePassword.setTextColor(ContextCompat.getColor(ctx, com.meltario.customer.R.color.status_warning_text))
                } else {
                    binding.cardProfilePasswordWarning.visibility = View.GONE
                    binding.tvBadgeChangePassword.text = ""
                    binding.tvBadgeChangePassword.setTextColor(ContextCompat.getColor(ctx, com.meltario.customer.R.color.brand_primary))
                }
            }
        }
    }

    /**
     * Public so other code can open it; it returns silently when the fragment is detached. The
     * transparent window background lets the custom layout's own shape show.
     */
    fun showChangePasswordDialog() {
        val ctx = context ?: return
        val dialogView = LayoutInflater.from(ctx)
            .inflate(com.meltario.customer.R.layout.layout_dialog_change_password, null)

        val builder = AlertDialog.Builder(ctx)
        builder.setView(dialogView)
        val alert = builder.create()
        alert.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val etCurrentPass = dialogView.findViewById<EditText>(com.meltario.customer.R.id.et_current_password)
        val etNewPass = dialogView.findViewById<EditText>(com.meltario.customer.R.id.et_new_password)
        val etConfirmPass = dialogView.findViewById<EditText>(com.meltario.customer.R.id.et_confirm_new_password)
        val btnCancel = dialogView.findViewById<MaterialButton>(com.meltario.customer.R.id.btn_cancel_change_pass)
        val btnSubmit = dialogView.findViewById<MaterialButton>(com.meltario.customer.R.id.btn_submit_change_pass)
        val pbLoading = dialogView.findViewById<ProgressBar>(com.meltario.customer.R.id.progress_change_pass)

        btnCancel.setOnClickListener { alert.dismiss() }
        // Checks run in order and stop at the first failure, which gets the error and focus:
        // current password non-empty, new password at least 6 characters after trimming,
        // confirmation equal to it. For example, a new password "abc" fails the second check. The
        // trimmed values are what gets sent.
        btnSubmit.setOnClickListener {
            val current = etCurrentPass.text.toString().trim()
            val newPass = etNewPass.text.toString().trim()
            val confirm = etConfirmPass.text.toString().trim()

            if (current.length < 1) {
                etCurrentPass.error = "Kata sandi saat ini harus diisi"
                etCurrentPass.requestFocus()
                return@setOnClickListener
            }
            if (newPass.length < 6) {
                etNewPass.error = "Kata sandi baru minimal 6 karakter"
                etNewPass.requestFocus()
                return@setOnClickListener
            }
            if (newPass != confirm) {
                etConfirmPass.error = "Konfirmasi kata sandi tidak cocok"
                etConfirmPass.requestFocus()
                return@setOnClickListener
            }

            // The spinner is shown and submit disabled while the request runs, so the request
            // cannot be sent twice; both are restored whatever the result.
            pbLoading.visibility = View.VISIBLE
            btnSubmit.isEnabled = false

            // The request runs in the view's lifecycle scope, so destroying the fragment's view
            // cancels it.
            viewLifecycleOwner.lifecycleScope.launch {
                val res = repository.changePassword(current, newPass, confirm)
                pbLoading.visibility = View.GONE
                btnSubmit.isEnabled = true

                // The dialog's own views are reset before this check because they belong to the
                // dialog, not to the fragment.
                val c = context ?: return@launch
                if (res.isSuccess) {
                    val successMsg = res.getOrThrow()
                    alert.dismiss()

                    // Set persistent state to hide warning peringatan ganti password
                    prefManager.setPasswordWarningDismissed(true)

                    // Immediately update profile view UI if accessible
                    _binding?.let { b ->
                        b.cardProfilePasswordWarning.visibility = View.GONE
                        b.tvBadgeChangePassword.text = ""
                        b.tvBadgeChangePassword.setTextColor(ContextCompat.getColor(c, com.meltario.customer.R.color.brand_primary))
                    }

                    CustomDialogHelper.showSuccess(
                        c,
                        "Kata Sandi Diperbarui",
                        successMsg.ifBlank { "Kata sandi portal Anda telah berhasil diubah. Gunakan kata sandi baru untuk masuk berikutnya." }
                    )
                } else {
                    // The exception's message is preferred; the fixed text is used only when there
                    // is no exception or it has no message.
                    val errMsg = res.exceptionOrNull()?.message ?: "Terjadi kesalahan saat mengubah kata sandi."
                    CustomDialogHelper.showError(c, "Gagal Mengubah Sandi", errMsg)
                }
            }
        }

        alert.show()
    }

    private fun showServerConfigDialog() {
        val currentUrl = prefManager.getServerUrl()
        val editText = EditText(requireContext())
        editText.setText(currentUrl)
        // The field is prefilled with the full stored URL, including its scheme, and the cursor is
        // placed at the end.
        editText.setSelection(currentUrl.length)

        AlertDialog.Builder(requireContext())
            .setTitle("Pengaturan URL Server")
            .setMessage("Mengubah server akan mengeluarkan sesi saat ini agar Anda dapat masuk ulang ke server baru:")
            .setView(editText)
            .setPositiveButton("Simpan") { _, _ ->
                var newUrl = editText.text.toString().trim()
                if (newUrl.isNotEmpty() && !newUrl.startsWith("http://") && !newUrl.startsWith("https://")) {
                    newUrl = "https://$newUrl"
                }

                // Empty input, or input equal to the current URL ignoring case, does nothing and
                // the dialog simply closes.
                if (newUrl.isNotEmpty() && !newUrl.equals(currentUrl, ignoreCase = true)) {
                    // The current session is torn down before the new URL is stored: the poller is
                    // stopped, the token is cleared and the cached customer info is removed.
                    NotificationPoller.stop()
                    tokenManager.clearToken()
                    prefManager.clearCustomerInfo()
                    prefManager.setServerUrl(newUrl)

                    Toast.makeText(requireContext(), "URL server diperbarui. Silakan login kembali.", Toast.LENGTH_SHORT).show()

                    val intent = Intent(requireContext(), LoginActivity::class.java).apply {
                        // NEW_TASK with CLEAR_TASK removes the existing back stack, so Back cannot
                        // return to this signed-out screen.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                    startActivity(intent)
                }
            }
            .setNegativeButton("Batal", null)
            .show()
    }

    private fun checkAppUpdate() {
        // The cast requires the hosting activity to be an AppCompatActivity; any other host throws
        // ClassCastException.
        CustomerAppUpdateHelper.checkForUpdate(requireActivity() as AppCompatActivity, false)
    }

    private fun confirmLogout() {
        AlertDialog.Builder(requireContext())
            .setTitle("Konfirmasi Logout")
            .setMessage("Apakah Anda yakin ingin keluar dari akun ini?")
            .setPositiveButton("Keluar") { _, _ ->
                viewLifecycleOwner.lifecycleScope.launch {
                    NotificationPoller.stop()
                    repository.logout()
                    tokenManager.clearToken()
                    prefManager.clearCustomerInfo()

                    // If the fragment has been detached by the time logout finishes, local state
                    // is still cleared but no navigation happens.
                    context?.let { ctx ->
                        val intent = Intent(ctx, LoginActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        }
                        startActivity(intent)
                    }
                }
            }
            .setNegativeButton("Batal", null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding here drops the references to the destroyed view; from now on the
        // binding getter throws.
        _binding = null
    }


    companion object {
        /**
         * A process-wide flag shared by every instance; setting it to true asks for the
         * change-password dialog the next time a profile fragment resumes or is shown.
         */
        var shouldOpenChangePasswordDialogOnResume = false
    }
}
