/*
 * Asks the server whether a newer customer app exists for the given version code, then shows the
 * result on the main thread. The request uses the blocking OkHttp execute call, so callers must
 * run it off the main thread. Missing or null JSON fields fall back to defaults, the download URL
 * is resolved by CustomerAppUpdateHelper, and an available update always opens its dialog. The
 * silent flag only hides the up-to-date and failure toasts.
 */
package com.meltario.customer.data.network

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

internal suspend fun runUpdateCheck(baseUrl: String,
    currentVersionCode: Int,
    apiClient: ApiClient,
    silent: Boolean,
    activity: AppCompatActivity) {
    try {
        val checkUrl = baseUrl +
                "api/customer/app/check-update?app=customer&version_code=$currentVersionCode&platform=android"
        val request = Request.Builder()
            .url(checkUrl)
            .header("Accept", "application/json")
            .header("Cache-Control", "no-cache")
            .get()
            .build()
        // use closes the response on every path, including the early returns.
        apiClient.getOkHttpClient().newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                if (!silent) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(activity, "Gagal memeriksa pembaruan: Server kode ${response.code}", Toast.LENGTH_SHORT).show()
                    }
                }
                // This returns from the whole function, not just the use block.
                return
            }
            val bodyStr = response.body?.string() ?: ""
            val json = JsonParser.parseString(bodyStr).asJsonObject
            // A body without a data object ends the check with no message, even when not silent.
            val data = json.getAsJsonObject("data") ?: return

            // Defaulting to the current code makes the derived updateAvailable below false.
            val latestVCode = data.get("latest_version_code")?.takeIf { !it.isJsonNull }?.asInt ?: currentVersionCode
            val latestVName = data.get("latest_version_name")?.takeIf { !it.isJsonNull }?.asString ?: "1.1.13"
            // When the server omits the flag, it is derived; for example, latest 15 against
            // current 14 gives true.
            val updateAvailable = data.get("update_available")?.takeIf { !it.isJsonNull }?.asBoolean ?: (latestVCode > currentVersionCode)
            val updateRequired = data.get("update_required")?.takeIf { !it.isJsonNull }?.asBoolean ?: false
            val downloadUrlRaw = data.get("download_url")?.takeIf { !it.isJsonNull }?.asString ?: ""
            val releaseNotes = data.get("release_notes")?.takeIf { !it.isJsonNull }?.asString ?: ""

            val resolvedUrl = CustomerAppUpdateHelper.resolveDownloadUrl(downloadUrlRaw, baseUrl)
            // trimEnd keeps a trailing slash in baseUrl from doubling before download-app.
            val finalUrl = resolvedUrl ?: "${baseUrl.trimEnd('/')}/download-app/customer.apk?v=$latestVCode"

            val metadata = CustomerAppUpdateHelper.UpdateMetadata(
                latestVersionCode = latestVCode,
                latestVersionName = latestVName,
                updateAvailable = updateAvailable,
                updateRequired = updateRequired,
                downloadUrl = finalUrl,
                releaseNotes = releaseNotes
            )

            withContext(Dispatchers.Main) {
                // The activity may have closed while the request was running.
                if (activity.isFinishing || activity.isDestroyed) return@withContext
                if (metadata.updateAvailable) {
                    CustomerAppUpdateHelper.showUpdateDialog(activity, metadata, currentVersionCode)
                } else {
                    if (!silent) {
                        Toast.makeText(activity, "Aplikasi meltaRio Pelanggan sudah versi terbaru (v${metadata.latestVersionName})", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    } catch (e: Exception) {
        // This catches both network failures and malformed JSON.
        if (!silent) {
            withContext(Dispatchers.Main) {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    Toast.makeText(activity, "Gagal memeriksa pembaruan: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
