package com.meltario.customer.data.network

import android.widget.ProgressBar
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// A negative percent means the total size is unknown, so the bar is shown as indeterminate.
internal suspend fun updateDownloadProgress(
    percent: Int,
    progressBar: ProgressBar,
    tvStatus: TextView,
    readMb: Float,
    totalMb: Float
) {
    // Views may only be changed on the main thread.
    withContext(Dispatchers.Main) {
        if (percent >= 0) {
            progressBar.isIndeterminate = false
            progressBar.progress = percent
            // %% prints a literal percent sign, and the default locale decides the decimal
            // separator.
            tvStatus.text = String.format("Mengunduh: %.1f MB / %.1f MB (%d%%)", readMb, totalMb, percent)
        } else {
            progressBar.isIndeterminate = true
            tvStatus.text = String.format("Mengunduh: %.1f MB", readMb)
        }
    }
}
