/*
 * Gets the ping from measureHostPing in the caller's context, then switches to Dispatchers.Main
 * because applyPingResult changes a view.
 */
package com.meltario.customer.ui.speedtest

import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SpeedTestActivity.measureHostLatency(
    host: String,
    textView: TextView,
) {
      val pingMs = measureHostPing(host)
      withContext(Dispatchers.Main) {
            applyPingResult(pingMs, textView)
      }
}
