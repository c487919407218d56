/*
 * Shows a round-trip time in the TextView as "N ms" coloured by speed band, or as "RTO" in red
 * when the value is zero or negative.
 */
package com.meltario.customer.ui.speedtest

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.meltario.customer.R

fun SpeedTestActivity.applyPingResult(
    pingMs: Long,
    textView: TextView,
) {
      if (pingMs > 0) {
            textView.text = "$pingMs ms"
            val color =
                  when {
                        // Bands are 1–40 green, 41–90 cyan and above 90 orange, so 55 turns cyan;
                        // inside the pingMs > 0 branch the else case cannot match.
                        pingMs in 1..40 -> ContextCompat.getColor(this, R.color.wifiman_green)
                        pingMs in 41..90 -> ContextCompat.getColor(this, R.color.wifiman_cyan)
                        pingMs > 90 -> ContextCompat.getColor(this, R.color.wifiman_orange)
                        else -> ContextCompat.getColor(this, R.color.wifiman_green)
                  }
            textView.setTextColor(color)
      } else {
            textView.text = "RTO"
            textView.setTextColor(ContextCompat.getColor(this, R.color.wifiman_red))
      }
}
