/*
 * Checks a server endpoint for a newer customer build, shows a dialog, and then either streams the
 * APK into the cache directory or hands the link to a browser. The check runs on an IO coroutine
 * in the activity's lifecycle scope and switches to the main thread to show the dialog. A chosen
 * in-app download goes through runInAppDownload, which validates the file before handing it on for
 * installation. Installation uses a FileProvider URI; when installs from this app are not yet
 * allowed, triggerInstall stores the path, target version and time in PreferenceManager so
 * resumePendingInstallIfAllowed can finish later. The object holds one shared downloadJob and one
 * OkHttp client reused by every download.
 */
package com.meltario.customer.data.network

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope

import com.meltario.customer.data.security.PreferenceManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

import kotlin.coroutines.cancellation.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Mendukung unduhan otomatis di dalam aplikasi (in-app download)
 * dan membuka sistem instalasi APK bawaan Android.
 */
object CustomerAppUpdateHelper {

    /**
     * MIME type set with ACTION_VIEW so the system routes the content URI to a package installer.
     */
    private const val APK_MIME_TYPE = "application/vnd.android.package-archive"
    /**
     * Two hours in milliseconds (2 × 60 × 60 × 1000 = 7,200,000); resumePendingInstallIfAllowed
     * drops a pending install saved longer ago than this.
     */
    private const val PENDING_INSTALL_TTL_MS = 2 * 60 * 60 * 1000L
    /**
     * validateDownloadedApk rejects files shorter than this many bytes before any header or
     * manifest check.
     */
    private const val MIN_VALID_APK_BYTES = 500_000L

    /**
     * Update facts read from the server; runUpdateCheck builds it twice, once as parsed and once
     * with downloadUrl replaced by the resolved absolute URL.
     */
    internal data class UpdateMetadata(
        val latestVersionCode: Int,
        val latestVersionName: String,
        val updateAvailable: Boolean,
        val updateRequired: Boolean,
        val downloadUrl: String,
        val releaseNotes: String
    )

    /**
     * Handle of the running download, shared with the Cancel and Browser buttons of the progress
     * dialog so they can cancel it; each new download overwrites it.
     */
    private var downloadJob: Job? = null

    /**
     * The long read timeout allows slow transfers of large files; redirects are followed,
     * including between http and https.
     */
    private val downloadHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .followRedirects(true)
        .followSslRedirects(true)
        .build()

    /**
     * Mengecek pembaruan dari server.
     * @param activity Activity pemanggil.
     * @param silent Jika true, tidak menampilkan toast error.
     */
    fun checkForUpdate(activity: AppCompatActivity, silent: Boolean = true) {
        // Returns without work when the activity is going away, since no dialog could be shown on
        // it.
        if (activity.isFinishing || activity.isDestroyed) return

        val context: Context = activity
        // Version, client and base URL are read on the calling thread before the coroutine starts,
        // so the IO work uses the values as they were at call time.
        val currentVersionCode = getInstalledVersionCode(context)
        val apiClient = ApiClient(context)
        val baseUrlSnapshot = apiClient.baseUrl

        // Launched in lifecycleScope, so the check is cancelled when the activity is destroyed.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            runUpdateCheck(baseUrlSnapshot, currentVersionCode, apiClient, silent, activity)
        }
    }

    /**
     * Fetches update metadata and normalises it into UpdateMetadata. Back on the main thread, it
     * either shows the update dialog or, when not silent, a toast saying the app is current; any
     * exception becomes an optional error toast.
     */
    private suspend fun runUpdateCheck(
        baseUrlSnapshot: String,
        currentVersionCode: Int,
        apiClient: ApiClient,
        silent: Boolean,
        activity: AppCompatActivity
    ) {
        try {
            val rawMetadata = apiClient.get("/public/app-update/customer/latest")
            // Fields may sit under a "data" map or at the top level; when "data" is missing or not
            // a map, the whole response is read. Each field tries the camelCase key, then the
            // snake_case key, then a default. Numbers accept any Number, so 5 and 5.0 both give 5.
            // Booleans must be real booleans, so a string "true" falls back to false.
            val data = rawMetadata["data"] as? Map<*, *> ?: rawMetadata

            // Ekstraksi tipe data yang aman
            val metadata = UpdateMetadata(
                latestVersionCode = (data["latestVersionCode"] as? Number)?.toInt()
                    ?: (data["latest_version_code"] as? Number)?.toInt() ?: 1,
                latestVersionName = data["latestVersionName"]?.toString()
                    ?: data["latest_version_name"]?.toString() ?: "1.0.0",
                updateAvailable = data["updateAvailable"] as? Boolean
                    ?: data["update_available"] as? Boolean ?: false,
                updateRequired = data["updateRequired"] as? Boolean
                    ?: data["update_required"] as? Boolean ?: false,
                downloadUrl = data["downloadUrl"]?.toString()
                    ?: data["download_url"]?.toString() ?: "",
                releaseNotes = data["releaseNotes"]?.toString()
                    ?: data["release_notes"]?.toString() ?: ""
            )

            // resolveDownloadUrl returns null only for a null or blank raw URL; in that case the
            // unresolved value is kept.
            val resolvedDownloadUrl = resolveDownloadUrl(metadata.downloadUrl, baseUrlSnapshot)
            val resolvedMetadata = UpdateMetadata(
                latestVersionCode = metadata.latestVersionCode,
                latestVersionName = metadata.latestVersionName,
                updateAvailable = metadata.updateAvailable,
                updateRequired = metadata.updateRequired,
                downloadUrl = resolvedDownloadUrl ?: metadata.downloadUrl,
                releaseNotes = metadata.releaseNotes
            )

            // Views may only be touched on the main thread; the activity is checked again because
            // it may have finished while the request ran.
            withContext(Dispatchers.Main) {
                if (activity.isFinishing || activity.isDestroyed) return@withContext

                // An update is offered only if the server flags it and its version code is
                // strictly greater than the installed one: installed 41 and latest 42 shows the
                // dialog, latest 41 does not. With an empty URL nothing is shown, not even the
                // up-to-date toast.
                if (resolvedMetadata.updateAvailable && resolvedMetadata.latestVersionCode > currentVersionCode) {
                    if (resolvedMetadata.downloadUrl.isNotEmpty()) {
                        showUpdateDialog(activity, resolvedMetadata, currentVersionCode)
                    }
                } else if (!silent) {
                    Toast.makeText(activity, "Aplikasi dsb Customer Anda sudah menggunakan versi terbaru.", Toast.LENGTH_LONG).show()
                }
            }
        } catch (e: Exception) {
            // In silent mode failures produce no feedback at all.
            if (!silent) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(activity, "Gagal mengecek pembaruan. Periksa koneksi internet.", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Menyusun URL unduhan absolut berdasarkan base URL server; host lokal diganti dengan host base URL.
     */
    fun resolveDownloadUrl(rawUrl: String?, baseUrl: String): String? {
        // Trailing slashes are removed so each join below puts exactly one slash between base and
        // path. A raw "/files/app.apk" becomes base + "/files/app.apk", and a raw "files/app.apk"
        // gives the same result. An absolute URL with a non-loopback host is returned unchanged.
        val normalizedBase = baseUrl.trimEnd('/')
        if (rawUrl.isNullOrBlank()) return null
        if (rawUrl.startsWith("/")) return normalizedBase + rawUrl
        if (!rawUrl.startsWith("http://") && !rawUrl.startsWith("https://")) return "$normalizedBase/$rawUrl"

        val parsed = try { Uri.parse(rawUrl) } catch (e: Exception) { null }
        val host = parsed?.host.orEmpty()
        if (host != "127.0.0.1" && !host.equals("localhost", ignoreCase = true)) return rawUrl

        val baseParsed = try { Uri.parse(normalizedBase) } catch (e: Exception) { null }
        // If the base itself has no host or is loopback, rewriting gains nothing, so the raw URL
        // is returned.
        if (baseParsed?.host.isNullOrBlank() || baseParsed?.host == "127.0.0.1" || baseParsed?.host == "localhost") return rawUrl

        // The raw URL's scheme, host and port are dropped and the base's are used, keeping the raw
        // path and query. A loopback URL with path "/dl/x.apk" and query "v=3" becomes base +
        // "/dl/x.apk?v=3"; a blank path falls back to the fixed default.
        val path = parsed?.path?.takeIf { it.isNotBlank() } ?: "/download-app/customer.apk"
        val query = parsed?.query?.takeIf { it.isNotBlank() }?.let { "?$it" }.orEmpty()
        return "$normalizedBase$path$query"
    }

    /**
     * Menampilkan dialog pilihan pembaruan (Sistem 2-Opsi Otomatis / Browser).
     */
    internal fun showUpdateDialog(activity: AppCompatActivity, meta: UpdateMetadata, currentVersionCode: Int) {
        // For a required update the dialog cannot be dismissed by back or outside touch and has no
        // later button, so the user must pick download or browser.
        if (activity.isFinishing || activity.isDestroyed) return

        val title = if (meta.updateRequired) "\u26a0\ufe0f Pembaruan Wajib" else "\ud83d\ude80 Pembaruan Pelanggan Tersedia"
        // Blank release notes are replaced with a generic message.
        val notes = meta.releaseNotes.ifBlank { "Peningkatan stabilitas dan perbaikan performa aplikasi pelanggan." }

        val builder = MaterialAlertDialogBuilder(activity)
            .setTitle(title)
            .setMessage("Versi terbaru meltaRio Pelanggan (v${meta.latestVersionName} • Build ${meta.latestVersionCode}) telah tersedia.\n\nCatatan Perubahan:\n$notes\n\nApakah Anda ingin memperbarui sekarang?")
            .setCancelable(!meta.updateRequired)
            .setPositiveButton("Unduh & Pasang Otomatis") { _, _ ->
                startInAppDownload(activity, meta, currentVersionCode)
            }
            .setNeutralButton("Buka di Browser") { _, _ ->
                openInBrowser(activity, meta.downloadUrl)
            }

        if (!meta.updateRequired) {
            builder.setNegativeButton("Nanti Saja", null)
        }

        builder.show()
    }

    /**
     * Resumes an install deferred by triggerInstall. In order, it drops missing or stale files and
     * drops the record if the installed version already reaches the target. While permission is
     * still missing it returns and keeps the record. Otherwise it clears the record, validates the
     * file and launches the installer.
     */
    fun resumePendingInstallIfAllowed(activity: AppCompatActivity) {
        if (activity.isFinishing || activity.isDestroyed) return

        val context: Context = activity
        val prefs = PreferenceManager(context)
        val pendingPath = prefs.getPendingUpdateApkPath()
        // A blank path means nothing is pending.
        if (pendingPath.isBlank()) return

        val savedAt = prefs.getPendingUpdateSavedAt()
        val pendingTargetVersion = prefs.getPendingUpdateVersionCode()
        val pendingFile = File(pendingPath)

        // A savedAt of 0 skips the age check, so only a missing file clears such a record. A
        // record saved three hours ago (10,800,000 ms > 7,200,000) is cleared.
        if (!pendingFile.exists()
            || (savedAt > 0L && (System.currentTimeMillis() - savedAt) > PENDING_INSTALL_TTL_MS)
        ) {
            prefs.clearPendingUpdate()
            return
        }

        val installedVersion = getInstalledVersionCode(context)
        // A target of 0, the triggerInstall default, skips this check. With pending 42 and
        // installed 42, the file is deleted and the record cleared.
        if (pendingTargetVersion > 0 && installedVersion >= pendingTargetVersion) {
            try { pendingFile.delete() } catch (_: Exception) {}
            prefs.clearPendingUpdate()
            return
        }

        // On API 26 and up this returns while keeping the record, so a later call can try again;
        // older versions skip the check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val canInstall = activity.packageManager.canRequestPackageInstalls()
            if (!canInstall) return
        }

        // The record is cleared before validation, so a failing file is not retried on the next
        // call.
        prefs.clearPendingUpdate()
        val (isValid, errorMsg) = validateDownloadedApk(context, pendingFile)
        if (!isValid) {
            try { pendingFile.delete() } catch (_: Exception) {}
            Toast.makeText(context, errorMsg ?: "Paket pembaruan tidak valid.", Toast.LENGTH_LONG).show()
            return
        }

        Toast.makeText(context, "Izin aktif — melanjutkan pemasangan pembaruan...", Toast.LENGTH_SHORT).show()
        launchInstallIntent(context, pendingFile)
    }

    /**
     * Builds a progress dialog from views made in code, then starts runInAppDownload and stores
     * its job in downloadJob.
     */
    private fun startInAppDownload(activity: AppCompatActivity, meta: UpdateMetadata, currentVersionCode: Int) {
        if (activity.isFinishing || activity.isDestroyed) return

        val density = activity.resources.displayMetrics.density
        // Converts dp to pixels: with density 2.0, dp(20) is 40 px.
        val dp = { value: Int -> (value * density).toInt() }

        val container = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(20), dp(10), dp(20), dp(10))
        }

        val statusTextView = TextView(activity).apply {
            text = "Menghubungkan ke server..."
            textSize = 14f
            setPadding(0, 0, 0, dp(12))
        }

        // Horizontal style with max 100, so progress can be set directly as a percentage.
        val progressBar = ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal).apply {
            isIndeterminate = false
            max = 100
            progress = 0
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        container.addView(statusTextView)
        container.addView(progressBar)

        // Not cancelable, so the only ways out are the two buttons or the coroutine dismissing it.
        val dialog = MaterialAlertDialogBuilder(activity)
            .setTitle("Mengunduh meltaRio v${meta.latestVersionName}")
            .setView(container)
            .setCancelable(false)
            .setNegativeButton("Batal") { d, _ ->
                downloadJob?.cancel()
                d.dismiss()
            }
            .setNeutralButton("Buka di Browser") { d, _ ->
                downloadJob?.cancel()
                d.dismiss()
                // The job is cancelled first so the download does not keep running alongside the
                // browser.
                openInBrowser(activity, meta.downloadUrl)
            }
            .create()

        dialog.show()

        // The download runs in the activity's lifecycleScope, so it stops if the activity is
        // destroyed.
        downloadJob = activity.lifecycleScope.launch(Dispatchers.IO) {
            runInAppDownload(activity, meta, currentVersionCode, progressBar, statusTextView, dialog)
        }
    }

    /**
     * Downloads the APK into the app cache, reports progress, validates the file and hands it to
     * InstallAfterDownload. On an HTTP error, an invalid file or any non-cancellation error, the
     * dialog closes and the link opens in a browser.
     */
    private suspend fun runInAppDownload(
        activity: AppCompatActivity,
        meta: UpdateMetadata,
        currentVersionCode: Int,
        progressBar: ProgressBar,
        statusTextView: TextView,
        dialog: AlertDialog
    ) {
        try {
            val context = activity.applicationContext
            val apkDir = File(context.cacheDir, "apk_updates")
            if (!apkDir.exists()) apkDir.mkdirs()
            // Deletes matching APK files in this folder before the new file is written.
            cleanupOldUpdateApks(apkDir)

            // The file name carries the target version code.
            val localApkFile = File(apkDir, "meltario-customer-${meta.latestVersionCode}.apk")
            val resumeFrom = if (localApkFile.exists()) localApkFile.length() else 0L

            val requestBuilder = Request.Builder().url(meta.downloadUrl)
            // A Range header is sent only when a file of this name is present; its length is the
            // first byte requested.
            if (resumeFrom > 0L) requestBuilder.addHeader("Range", "bytes=$resumeFrom-")

            val response = withContext(Dispatchers.IO) { downloadHttpClient.newCall(requestBuilder.build()).execute() }

            // Any non-2xx status closes the response, shows the code and falls back to the
            // browser.
            if (response.isSuccessful == false) {
                response.close()
                withContext(Dispatchers.Main) {
                    dialog.dismiss()
                    Toast.makeText(context, "Gagal mengunduh: HTTP ${response.code}", Toast.LENGTH_LONG).show()
                    openInBrowser(activity, meta.downloadUrl)
                }
                return
            }

            val responseBody = response.body
            // Appending happens only if a range was requested and the server answered 206; a 200
            // reply rewrites the file from byte zero. An existing 400,000 bytes plus a 206 body of
            // 600,000 gives a total of 1,000,000. With an unknown length, totalBytes stays 0 and
            // no progress is shown.
            val append = resumeFrom > 0L && response.code == 206
            val totalBytes = if (responseBody.contentLength() > 0) {
                responseBody.contentLength() + if (append) resumeFrom else 0L
            } else 0L

            var downloadedBytes = if (append) resumeFrom else 0L

            // use closes both streams even when reading throws or the job is cancelled.
            responseBody.byteStream().use { inputStream ->
                FileOutputStream(localApkFile, append).use { outputStream ->
                    val buffer = ByteArray(16384)
                    var bytesRead: Int
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                        downloadedBytes += bytesRead
                        if (totalBytes > 0L) {
                            // Multiplying before dividing keeps integer precision: 250,000 of
                            // 1,000,000 gives 25. Every 16 KiB chunk switches to the main thread
                            // to update the views.
                            val percent = ((downloadedBytes * 100) / totalBytes).toInt()
                            withContext(Dispatchers.Main) {
                                progressBar.progress = percent
                                statusTextView.text = "Mengunduh pembaruan ($percent%)..."
                            }
                        }
                    }
                }
            }

            // Validation runs on the main thread here, together with the status text and the
            // dialog handling that follows.
            withContext(Dispatchers.Main) {
                statusTextView.text = "Verifikasi berkas pemasangan..."
                val (isValid, errorMsg) = validateDownloadedApk(context, localApkFile)

                if (isValid == false) {
                    try { localApkFile.delete() } catch (_: Exception) {}
                    dialog.dismiss()
                    Toast.makeText(context, errorMsg ?: "File APK rusak atau tidak sah.", Toast.LENGTH_LONG).show()
                    openInBrowser(activity, meta.downloadUrl)
                } else {
                    // On success, the dialog, activity, file and metadata are passed to
                    // InstallAfterDownload, which runs on the main thread.
                    InstallAfterDownload(dialog, activity, localApkFile, meta).run()
                }
            }
        } catch (e: Exception) {
            // Cancellation from the Cancel or Browser button, or from the scope ending, returns
            // quietly, so no toast or second browser opens.
            if (e is CancellationException) return
            withContext(Dispatchers.Main) {
                dialog.dismiss()
                Toast.makeText(activity, "Unduhan otomatis terputus. Membuka browser...", Toast.LENGTH_LONG).show()
                openInBrowser(activity, meta.downloadUrl)
            }
        }
    }

    /**
     * Memicu Android Package Installer via FileProvider.
     */
    fun triggerInstall(context: Context, apkFile: File, targetVersionCode: Int = 0, fallbackDownloadUrl: String? = null) {
        // Validates the file, then launches the installer. On API 26 and up without install
        // permission, it instead records the pending install and offers the permission screen. Any
        // exception ends in a toast.
        try {
            val prefs = PreferenceManager(context)
            val (isValidApk, validationError) = validateDownloadedApk(context, apkFile)
            // A bad file also clears any pending record, so resumePendingInstallIfAllowed will not
            // pick it up.
            if (isValidApk == false) {
                prefs.clearPendingUpdate()
                try { apkFile.delete() } catch (_: Exception) {}
                Toast.makeText(context, validationError ?: "File APK rusak atau tidak cocok.", Toast.LENGTH_LONG).show()
                return
            }

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                val canInstall = context.packageManager.canRequestPackageInstalls()
                if (!canInstall) {
                    // Path, target version and timestamp are saved before the prompt so
                    // resumePendingInstallIfAllowed can continue after the user returns; Batal
                    // clears them.
                    prefs.setPendingUpdateApkPath(apkFile.absolutePath)
                    prefs.setPendingUpdateVersionCode(targetVersionCode)
                    prefs.setPendingUpdateSavedAt(System.currentTimeMillis())

                    MaterialAlertDialogBuilder(context)
                        .setTitle("Izin Pemasangan Aplikasi Diperlukan")
                        .setMessage("meltaRio memerlukan izin untuk memasang pembaruan langsung.\n\n1. Tekan 'Buka Pengaturan'\n2. Aktifkan 'Izinkan dari sumber ini'\n3. Tekan tombol Kembali — pemasangan akan dilanjutkan otomatis.")
                        .setPositiveButton("Buka Pengaturan") { _, _ ->
                            try {
                                val settingsIntent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
                                    val uri = Uri.parse("package:${context.packageName}")
                                    data = uri
                                    // A non-activity context needs NEW_TASK to start an activity.
                                    if (context !is Activity) {
                                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    }
                                }
                                context.startActivity(settingsIntent)
                            } catch (_: Exception) {
                                // If the settings screen cannot be opened, the installer is tried
                                // directly.
                                launchInstallIntent(context, apkFile, fallbackDownloadUrl)
                            }
                        }
                        .setNegativeButton("Batal") { _, _ ->
                            prefs.clearPendingUpdate()
                        }
                        .show()
                    return
                }
            }

            // Clears any older record so a later resume does not start a second install.
            prefs.clearPendingUpdate()
            launchInstallIntent(context, apkFile, fallbackDownloadUrl)
        } catch (e: Exception) {
            Toast.makeText(context, "Gagal meluncurkan installer: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Exposes the file through the FileProvider authority named after the package and tries
     * ACTION_VIEW. If no activity handles it or a SecurityException occurs, it tries
     * ACTION_INSTALL_PACKAGE. Any other failure shows a toast and opens the fallback URL when one
     * is given.
     */
    private fun launchInstallIntent(context: Context, apkFile: File, fallbackDownloadUrl: String? = null) {
        try {
            val apkUri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                apkFile
            )

            val viewIntent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(apkUri, APK_MIME_TYPE)
                // The URI is also set as ClipData so the read grant flag covers it.
                clipData = ClipData.newRawUri("meltaRio Customer APK", apkUri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // NEW_TASK lets this start from a non-activity context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Explicit grants to each matching activity are added on top of the intent flag.
            grantUriPermissionsToResolvers(context, viewIntent, apkUri)
            try {
                context.startActivity(viewIntent)
                return
            } catch (_: ActivityNotFoundException) {
                // Fallback berjenjang
            } catch (_: SecurityException) {
                // Lanjut fallback
            }

            val installIntent = Intent(Intent.ACTION_INSTALL_PACKAGE).apply {
                data = apkUri
                clipData = ClipData.newRawUri("meltaRio Customer APK", apkUri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // These extras mark the source as known, ask for no result and name this app as
                // the installer.
                putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
                putExtra(Intent.EXTRA_RETURN_RESULT, false)
                putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME, context.packageName)
            }
            grantUriPermissionsToResolvers(context, installIntent, apkUri)
            context.startActivity(installIntent)
        } catch (e: Exception) {
            Toast.makeText(context, "Gagal membuka installer APK: ${e.message}", Toast.LENGTH_LONG).show()
            if (!fallbackDownloadUrl.isNullOrBlank()) openInBrowser(context, fallbackDownloadUrl)
        }
    }

    /**
     * Grants read access on the content URI to each package whose activity resolves the intent
     * with MATCH_DEFAULT_ONLY. Entries without activity info are skipped, and any exception is
     * ignored, leaving only the intent's own grant flag.
     */
    private fun grantUriPermissionsToResolvers(context: Context, intent: Intent, contentUri: Uri) {
        try {
            val resolvedList = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()))
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            }
            for (info in resolvedList) {
                val packageName = info.activityInfo?.packageName ?: continue
                context.grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        } catch (_: Exception) {}
    }

    /**
     * Checks in order: size at least MIN_VALID_APK_BYTES, first four bytes matching the signature
     * below, readable package info, the same package name as this app, and a version code not
     * lower than the installed one. Returns (true, null) on success or (false, message) at the
     * first failing check.
     */
    private fun validateDownloadedApk(context: Context, apkFile: File): Pair<Boolean, String?> {
        if (apkFile.exists() == false || apkFile.length() < MIN_VALID_APK_BYTES) {
            return false to "File APK terlalu kecil atau tidak lengkap (${apkFile.length()} bytes)."
        }

        val header = ByteArray(4)
        val bytesRead = try {
            // A read that returns fewer than four bytes, or an I/O error giving -1, fails the
            // header check.
            FileInputStream(apkFile).use { it.read(header) }
        } catch (_: Exception) {
            -1
        }

        val isZipHeader = bytesRead >= 4 &&
            header[0] == 0x50.toByte() &&
            header[1] == 0x4B.toByte() &&
            header[2] == 0x03.toByte() &&
            header[3] == 0x04.toByte()

        // A saved HTML error page fails here rather than at the package parser.
        if (!isZipHeader) {
            return false to "File unduhan bukan paket APK yang valid (header korup atau halaman HTML)."
        }

        val packageInfo = try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageArchiveInfo(apkFile.absolutePath, PackageManager.PackageInfoFlags.of(0))
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getPackageArchiveInfo(apkFile.absolutePath, 0)
            }
        } catch (_: Exception) {
            null
        } ?: return false to "Manifest APK tidak dapat dibaca. Unduhan kemungkinan terpotong."

        // Rejects an archive built for another package.
        if (packageInfo.packageName != context.packageName) {
            return false to "Paket APK tidak cocok (${packageInfo.packageName} != ${context.packageName})."
        }

        val downloadedVersionCode = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode.toLong()
        }

        val installedVersionCode = getInstalledVersionCode(context).toLong()
        // An equal version passes, so the same build can be reinstalled; a downloaded 41 against
        // an installed 42 fails.
        if (downloadedVersionCode < installedVersionCode) {
            return false to "Versi APK server ($downloadedVersionCode) lebih lama dari aplikasi terpasang ($installedVersionCode)."
        }

        return true to null
    }

    /**
     * Version code of the running app; on API 28 and up the long code is cast to Int, and any
     * lookup failure returns 1.
     */
    private fun getInstalledVersionCode(context: Context): Int {
        return try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                info.longVersionCode.toInt()
            } else {
                @Suppress("DEPRECATION")
                info.versionCode
            }
        } catch (e: Exception) {
            1
        }
    }

    /**
     * Deletes each regular file in the folder with the same name prefix as the download file and
     * an .apk suffix; exceptions are ignored so cleanup cannot stop a download.
     */
    private fun cleanupOldUpdateApks(dir: File) {
        try {
            dir.listFiles()?.forEach { file ->
                if (file.isFile && file.name.startsWith("meltario") && file.name.endsWith(".apk")) {
                    file.delete()
                }
            }
        } catch (_: Exception) {}
    }

    /**
     * Opens the URL with ACTION_VIEW in a new task, which lets it run from an application context;
     * any failure, including no handler, becomes a short toast.
     */
    internal fun openInBrowser(context: Context, downloadUrl: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(context, "Gagal membuka browser: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
