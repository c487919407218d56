/*
 * Passes SpeedTestEngine callbacks on to the speed test screen, posting every view change through
 * runOnUiThread. The completion callbacks also store the final ping, jitter, loss, download and
 * upload figures on the activity. The phases run ping, download, then upload. Download completion
 * relabels the shared live views for upload, and upload completion hands off to completeSpeedTest.
 */
package com.meltario.customer.ui.speedtest

import android.widget.Toast
import androidx.core.content.ContextCompat
import com.meltario.customer.R
import com.meltario.customer.data.network.SpeedTestEngine
import java.util.Locale

internal class SpeedTestProgressListener(private val activity: SpeedTestActivity) : SpeedTestEngine.SpeedTestListener {
      override fun onPingProgress(
            attempt: Int,
            total: Int,
            currentPingMs: Long,
      ) {
            activity.runOnUiThread {
                  activity.binding.tvTestingLatencyJitter.text = "Ping attempt $attempt/$total: $currentPingMs ms"
            }
      }

      override fun onPingComplete(
            avgPingMs: Long,
            jitterMs: Long,
            packetLossPct: Int,
      ) {
            // These fields are written on the callback's own thread before the UI post, so they
            // already hold the new values when the posted text changes run.
            activity.lastPing = avgPingMs
            activity.lastJitter = jitterMs
            activity.lastPacketLoss = packetLossPct
            activity.runOnUiThread {
                  activity.binding.tvTestingLatencyJitter.text = "Latency $avgPingMs ms   Jitter $jitterMs ms"
                  activity.binding.tvSummaryPing.text = "$avgPingMs ms"
                  activity.binding.tvSummaryJitter.text = "$jitterMs ms"
            }
      }

      override fun onDownloadProgress(
            currentMbps: Float,
            peakMbps: Float,
            totalBytes: Long,
      ) {
            activity.runOnUiThread {
                  // Locale.US keeps a dot as the decimal separator whatever the device locale is,
                  // and %.1f rounds to one place, so 48.26 shows as "48.3".
                  activity.binding.tvTestingLiveDownload.text = "↓ ${String.format(Locale.US, "%.1f", currentMbps)} Mbps"
                  activity.binding.tvTestingBigSpeed.text = String.format(Locale.US, "%.1f", currentMbps)
                  activity.binding.speedWaveGraph.addSpeedPoint(currentMbps)
            }
      }

      override fun onDownloadComplete(finalMbps: Float) {
            activity.lastDownload = finalMbps
            activity.runOnUiThread {
                  activity.binding.tvTestingLiveDownload.text = "↓ ${String.format(Locale.US, "%.1f", finalMbps)} Mbps"
                  activity.binding.tvSummaryDownload.text = "${String.format(Locale.US, "%.1f", finalMbps)} Mbps"
                  // Switch the display to the upload phase
                  activity.binding.tvTestingPhaseLabel.text = "Upload"
                  activity.binding.tvTestingPhaseLabel.setTextColor(ContextCompat.getColor(activity, R.color.wifiman_purple))
                  // Upload progress writes to the same big-speed view and wave graph, so both are
                  // cleared here first; otherwise upload points would be added to the download
                  // curve.
                  activity.binding.tvTestingBigSpeed.text = "0.0"
                  activity.binding.speedWaveGraph.resetGraph(true)
            }
      }

      override fun onUploadProgress(
            currentMbps: Float,
            peakMbps: Float,
            totalBytes: Long,
      ) {
            activity.runOnUiThread {
                  activity.binding.tvTestingLiveUpload.text = "↑ ${String.format(Locale.US, "%.1f", currentMbps)} Mbps"
                  activity.binding.tvTestingBigSpeed.text = String.format(Locale.US, "%.1f", currentMbps)
                  activity.binding.speedWaveGraph.addSpeedPoint(currentMbps)
            }
      }

      override fun onUploadComplete(finalMbps: Float) {
            activity.lastUpload = finalMbps
            activity.runOnUiThread {
                  activity.binding.tvTestingLiveUpload.text = "↑ ${String.format(Locale.US, "%.1f", finalMbps)} Mbps"
                  activity.binding.tvSummaryUpload.text = "${String.format(Locale.US, "%.1f", finalMbps)} Mbps"
                  // This runs on the UI thread after lastUpload is set, so completeSpeedTest sees
                  // every figure stored by the phases that completed.
                  activity.completeSpeedTest()
            }
      }

      override fun onError(
            phase: String,
            message: String,
      ) {
            activity.runOnUiThread {
                  // An error only shows a short toast with the phase and message; no stored figure
                  // or phase view is changed here.
                  Toast.makeText(activity, "Peringatan $phase: $message", Toast.LENGTH_SHORT).show()
            }
      }
}
