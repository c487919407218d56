/*
 * Runs the customer sign-in screen. It shows partner network details cached in preferences,
 * refreshes them from the configured server, checks the identifier and password, and on success
 * stores the server address, token and customer details before opening the main screen. Partner
 * data always reaches the screen through PreferenceManager: fetchPartnerInfoFromWeb saves the
 * fresh data and then calls updatePartnerDisplay to read it back. Login and the partner fetch pick
 * the server address the same way: the stored value, a built-in default when it is blank, then
 * sanitizeServerUrl. An update check runs on create, and a pending install is retried on every
 * resume.
 */
package com.meltario.customer.ui.auth

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.meltario.customer.data.repository.CustomerRepository
import com.meltario.customer.data.security.PreferenceManager
import com.meltario.customer.data.security.TokenManager
import com.meltario.customer.databinding.ActivityLoginBinding
import com.meltario.customer.ui.MainActivity

import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding
    /**
     * All four lateinit fields are set in onCreate before setupUI and setupListeners run, so those
     * methods and the listeners they register can rely on them.
     */
    private lateinit var repository: CustomerRepository
    private lateinit var tokenManager: TokenManager
    private lateinit var prefManager: PreferenceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // These must be built before setupUI, because updatePartnerDisplay reads prefManager
        // straight away.
        repository = CustomerRepository(this)
        tokenManager = TokenManager(this)
        prefManager = PreferenceManager(this)

        setupUI()
        setupListeners()
        com.meltario.customer.data.network.CustomerAppUpdateHelper.checkForUpdate(this, true)
    }

    override fun onResume() {
        super.onResume()
        // Otomatis lanjutkan aktivasi instalasi APK jika pengguna baru saja mengizinkan
        com.meltario.customer.data.network.CustomerAppUpdateHelper.resumePendingInstallIfAllowed(this)
    }

    private fun setupUI() {
        // Cached values fill the card at once. The network refresh only redraws it if the request
        // succeeds.
        updatePartnerDisplay()
        // Refresh partner info dinamis dari web server
        fetchPartnerInfoFromWeb()
    }

    private fun updatePartnerDisplay() {
        // takeIf turns a blank stored value into null so the elvis default applies. For example, a
        // stored name of "  " shows the fixed default name.
        val name = prefManager.getPartnerName().takeIf { it.isNotBlank() } ?: "PT CONTOH JARINGAN MITRA"
        val licenseNo = prefManager.getPartnerLicenseNo().takeIf { it.isNotBlank() } ?: "Izin ISP Kominfo RI"

        binding.tvPartnerCardTitle.text = "Mitra Resmi ISP"
        // The subtitle joins name and licence with a bullet, so name "A" and licence "B" give "A •
        // B".
        binding.tvPartnerCardSubtitle.text = "$name • $licenseNo"

        // Download dan pasang logo mitra pada login screen secara asinkron
        val logoUrl = prefManager.getPartnerLogoUrl()
        // With no stored logo URL, the default icon stays. This method runs again after each
        // successful refresh, so the logo is downloaded again each time.
        if (!logoUrl.isNullOrBlank()) {
            loadPartnerLogo(logoUrl)
        }
    }

    private fun loadPartnerLogo(logoUrl: String) {
        // Both the connection and the bitmap decoding run on the IO dispatcher. Only the view
        // update switches to Main.
        lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            try {
                val url = java.net.URL(logoUrl)
                val connection = url.openConnection() as java.net.HttpURLConnection
                // Both timeouts are 4000 ms, so a stalled logo server gives up after about four
                // seconds per phase, and the catch keeps the default look.
                connection.connectTimeout = 4000
                connection.readTimeout = 4000
                connection.instanceFollowRedirects = true
                // Any status other than 200 leaves the default icon in place.
                if (connection.responseCode == java.net.HttpURLConnection.HTTP_OK) {
                    val bitmap = connection.inputStream.use { android.graphics.BitmapFactory.decodeStream(it) }
                    // decodeStream returns null for data it cannot decode, so a null or zero-sized
                    // bitmap is dropped.
                    if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
                        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                            // The activity may have finished during the download, for example
                            // after a successful login calls finish. The views are therefore
                            // touched only while it is still alive.
                            if (!isFinishing && !isDestroyed) {
                                binding.ivPartnerLogo.setImageBitmap(bitmap)
                                binding.ivPartnerLogo.visibility = android.view.View.VISIBLE
                                binding.ivPartnerIcon.visibility = android.view.View.GONE
                                // Hiding the placeholder icon and clearing the container
                                // background leaves only the downloaded logo.
                                // showPartnerInfoDialog later reuses this drawable as its icon.
                                binding.layoutPartnerIconContainer.background = null
                            }
                        }
                    }
                }
                connection.disconnect()
            } catch (e: Exception) {
                // Logo gagal diunduh, tampilan default tetap dipakai
            }
        }
    }

    private fun fetchPartnerInfoFromWeb() {
        lifecycleScope.launch {
            var serverUrl = prefManager.getServerUrl()
            if (serverUrl.isBlank()) {
                serverUrl = "https://netalpha.betahub.example"
            }
            val sanitizedUrl = sanitizeServerUrl(serverUrl)
            try {
                val result = repository.getPartnerInfo(sanitizedUrl)
                // A failed Result or a thrown exception leaves the stored partner info untouched.
                // Only success overwrites preferences and redraws the card.
                if (result.isSuccess) {
                    val info = result.getOrThrow()
                    prefManager.savePartnerInfo(info)
                    updatePartnerDisplay()
                }
            } catch (e: Exception) {
                // Tetap gunakan info mitra yang tersimpan
            }
        }
    }

    private fun sanitizeServerUrl(url: String): String {
        var clean = url.trim()
        if (!clean.startsWith("http://") && !clean.startsWith("https://")) {
            clean = "https://$clean"
        }
        clean = clean.trimEnd('/')
        return clean
    }

    private fun setupListeners() {
        binding.btnPartnerIspCard.setOnClickListener {
            showPartnerInfoDialog()
        }

        binding.btnLogin.setOnClickListener {
            attemptLogin()
        }

        binding.tvBtnHelp.setOnClickListener {
            showHelpDialog()
        }

        // Custom server url override (rahasia, tekan lama logo untuk setting URL custom)
        binding.ivLoginLogo.setOnLongClickListener {
            // Returning true consumes the long press, so no ordinary click is delivered
            // afterwards.
            showServerConfigDialog()
            true
        }
    }

    private fun showPartnerInfoDialog() {
        // The legal name is preferred, then the short name, then a fixed default.
        val name = prefManager.getPartnerLegalName().takeIf { it.isNotBlank() }
            ?: prefManager.getPartnerName().takeIf { it.isNotBlank() } ?: "PT CONTOH JARINGAN MITRA"
        
        val licenseNo = prefManager.getPartnerLicenseNo().takeIf { it.isNotBlank() } ?: "Izin Penyelenggara Jasa Internet (ISP) Kominfo RI"
        val serviceType = prefManager.getPartnerServiceType().takeIf { it.isNotBlank() } ?: "Dedicated Internet & FTTH Backbone"
        // The default description embeds whichever name was chosen above.
        val description = prefManager.getPartnerDescription().takeIf { it.isNotBlank() } 
            ?: "Layanan internet diselenggarakan secara legal melalui kemitraan strategis dengan $name sebagai penyedia jaringan backbone dan upstream berlisensi resmi Kominfo RI."

        // trimIndent removes the shared indentation, while the blank lines stay as section
        // separators.
        val message = """
            Penyelenggara Jaringan:
            $name

            Legalitas & Lisensi:
            $licenseNo

            Kategori Layanan:
            $serviceType

            Keterangan Kemitraan:
            $description
        """.trimIndent()

        // The dialog takes its icon from the logo view only when that view holds a drawable, so a
        // downloaded logo also appears here.
        val builder = com.google.android.material.dialog.MaterialAlertDialogBuilder(this)
            .setTitle("🤝 Kemitraan Resmi & Upstream ISP")
            .setMessage(message)
            .setPositiveButton("Tutup", null)

        // Pasang logo jika terunduh
        binding.ivPartnerLogo.drawable?.let { drawable ->
            builder.setIcon(drawable)
        }

        // Klik ke Website
        val website = prefManager.getPartnerWebsite()
        if (!website.isNullOrBlank()) {
            builder.setNeutralButton("Kunjungi Website") { _, _ ->
                try {
                    val targetUrl = if (!website.startsWith("http://") && !website.startsWith("https://")) {
                        "https://$website"
                    } else {
                        website
                    }
                    val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(targetUrl))
                    startActivity(intent)
                } catch (e: Exception) {
                    // startActivity throws when no app can handle the view intent. The catch turns
                    // that into a short toast.
                    Toast.makeText(this, "Tidak dapat membuka peramban web.", Toast.LENGTH_SHORT).show()
                }
            }
        }

        builder.show()
    }

    private fun showHelpDialog() {
        val partnerName = prefManager.getPartnerName()
        val message = "Untuk login, Anda dapat menggunakan:\n" +
                "• Nomor ID Pelanggan Anda\n" +
                "• Nomor WhatsApp terdaftar\n" +
                "• Alamat Email terdaftar\n" +
                "• Username Akun PPPoE Anda\n\n" +
                "Jika Anda lupa kata sandi atau belum memiliki akun, silakan hubungi Customer Service ISP $partnerName."

        com.google.android.material.dialog.MaterialAlertDialogBuilder(this)
            .setTitle("Bantuan Masuk Layanan")
            .setMessage(message)
            .setPositiveButton("Tutup", null)
            .show()
    }

    private fun attemptLogin() {
        // Both values are trimmed, so input made only of whitespace counts as empty, and the
        // password is sent without leading or trailing spaces.
        val identifier = binding.etIdentifier.text.toString().trim()
        val password = binding.etPassword.text.toString().trim()

        // Validation stops at the first empty field and focuses it. Its error is cleared once it
        // passes.
        if (identifier.isEmpty()) {
            binding.tilIdentifier.error = "ID Pelanggan, HP, Email atau PPPoE wajib diisi"
            binding.etIdentifier.requestFocus()
            return
        }
        binding.tilIdentifier.error = null

        if (password.isEmpty()) {
            binding.tilPassword.error = "Kata sandi wajib diisi"
            binding.etPassword.requestFocus()
            return
        }
        binding.tilPassword.error = null

        // The button is disabled before the coroutine starts, and every result path below turns
        // loading off again.
        setLoading(true)

        lifecycleScope.launch {
            var serverUrl = prefManager.getServerUrl()
            if (serverUrl.isNullOrBlank()) {
                serverUrl = "https://netalpha.betahub.example"
            }
            
            // Pastikan protokol ada
            serverUrl = sanitizeServerUrl(serverUrl)

            // Ekstrak host dari URL
            val baseHost = try {
                android.net.Uri.parse(serverUrl).host ?: serverUrl
            } catch (e: Exception) {
                serverUrl
            }

            try {
                // repository.login reports problems either as a failed Result or by throwing. Both
                // cases end in a long toast.
                val result = repository.login(identifier, password, serverUrl)
                if (result.isSuccess) {
                    // A non-blank server URL in the response replaces the one used for the request
                    // and becomes the stored address for later sessions. The URL, token and
                    // customer details are saved before navigation so MainActivity can find them,
                    // and a null customer code is stored as an empty string.
                    val loginData = result.getOrThrow()
                    
                    // Ambil URL server / tenant dinamis dari response login
                    val dynamicServerUrl = loginData.serverUrl?.takeIf { it.isNotBlank() } ?: serverUrl
                    
                    // Simpan URL server/tenant ini
                    prefManager.setServerUrl(dynamicServerUrl)

                    // Simpan token
                    tokenManager.saveToken(loginData.token)

                    // Simpan data pelanggan
                    prefManager.saveCustomerInfo(
                        loginData.customer.name,
                        loginData.customer.customerCode ?: "",
                        loginData.customer.phone
                    )

                    setLoading(false)
                    Toast.makeText(this@LoginActivity, "Selamat datang, ${loginData.customer.name}!", Toast.LENGTH_SHORT).show()
                    
                    // Navigate to MainActivity
                    startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                    // Finishing removes this screen from the back stack, so pressing back in
                    // MainActivity does not return to login.
                    finish()
                } else {
                    setLoading(false)
                    // The exception's message is shown when present; otherwise the fixed message
                    // is used.
                    val errorMsg = result.exceptionOrNull()?.message ?: "Login gagal. Pastikan ID Pelanggan dan kata sandi Anda benar."
                    Toast.makeText(this@LoginActivity, errorMsg, Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                setLoading(false)
                val errorMsg = e.message ?: "Tidak dapat terhubung ke server ISP."
                Toast.makeText(this@LoginActivity, errorMsg, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun showServerConfigDialog() {
        // The field starts with the stored address, and the cursor is placed after its last
        // character.
        val currentUrl = prefManager.getServerUrl() ?: ""
        val input = EditText(this).apply {
            setText(currentUrl)
            hint = "https://netalpha.betahub.example"
            inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_URI
            setSingleLine(true)
            setSelection(currentUrl.length)
        }

        val container = android.widget.FrameLayout(this).apply {
            // The 20 dp padding is converted to pixels using the screen density. At density 2.0,
            // for example, that gives 40 px on the sides and 20 px on top.
            val paddingPx = (20 * resources.displayMetrics.density).toInt()
            setPadding(paddingPx, paddingPx / 2, paddingPx, 0)
            addView(input)
        }

        com.google.android.material.dialog.MaterialAlertDialogBuilder(this)
            .setTitle("⚙️ Pengaturan Server (Opsional)")
            .setMessage("Aplikasi otomatis mendeteksi cluster Netalpha dan Betahub. Anda hanya perlu mengubah URL ini jika menggunakan server khusus on-premise.")
            .setView(container)
            .setPositiveButton("Simpan") { _, _ ->
                val url = input.text.toString().trim()
                // Empty input is ignored and the stored address is kept. Otherwise the sanitized
                // address is saved and partner info is fetched again from the new server.
                if (url.isNotEmpty()) {
                    prefManager.setServerUrl(sanitizeServerUrl(url))
                    fetchPartnerInfoFromWeb()
                    Toast.makeText(this, "URL server kustom disimpan", Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton("Batal", null)
            .show()
    }

    /**
     * Disabling the button stops repeated taps from starting a second login while one is still
     * running.
     */
    private fun setLoading(isLoading: Boolean) {
        binding.btnLogin.isEnabled = !isLoading
        binding.progressLogin.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
