/*
 * Runnable that closes the optional dialog and passes the downloaded APK, with the metadata's
 * version code and URL, to triggerInstall.
 */
package com.meltario.customer.data.network

import androidx.appcompat.app.AppCompatActivity
import java.io.File

internal class InstallAfterDownload(
    private val dialog: androidx.appcompat.app.AlertDialog?,
    private val activity: AppCompatActivity,
    private val apkFile: File,
    private val meta: CustomerAppUpdateHelper.UpdateMetadata,
) : Runnable {
    override fun run() {
        // Dismiss failures are ignored so installation still starts.
        try { dialog?.dismiss() } catch (_: Exception) {}
        CustomerAppUpdateHelper.triggerInstall(activity, apkFile, meta.latestVersionCode, meta.downloadUrl)
    }
}
