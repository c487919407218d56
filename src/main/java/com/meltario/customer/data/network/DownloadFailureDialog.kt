/*
 * Runnable that closes the optional progress dialog, then shows an error dialog offering to open
 * the update's download URL in a browser, unless the download was cancelled or the activity is
 * ending.
 */
package com.meltario.customer.data.network

import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.concurrent.CancellationException

internal class DownloadFailureDialog(
    private val dialog: androidx.appcompat.app.AlertDialog?,
    private val error: Exception,
    private val activity: AppCompatActivity,
    private val meta: CustomerAppUpdateHelper.UpdateMetadata,
) : Runnable {
    override fun run() {
        // Any failure while dismissing is swallowed, so the error dialog still runs.
        try { dialog?.dismiss() } catch (_: Exception) {}
        // A cancelled download shows no error dialog
        if (error is CancellationException) return
        // A finishing or destroyed activity gets no dialog, since it cannot host one.
        if (activity.isFinishing || activity.isDestroyed) return
        MaterialAlertDialogBuilder(activity)
            .setTitle("Gagal Mengunduh Pembaruan")
            .setMessage("Terjadi kendala saat mengunduh:\n${error.message}\n\nSilakan coba unduh langsung melalui browser.")
            .setPositiveButton("Buka di Browser") { _, _ -> CustomerAppUpdateHelper.openInBrowser(activity, meta.downloadUrl) }
            .setNegativeButton("Tutup", null)
            .show()
    }
}
