/*
 * Fills the topology and server labels from a public IP and an ISP name, and treats the exact
 * string "Offline" as the no-connection marker.
 */
package com.meltario.customer.ui.speedtest

import androidx.core.content.ContextCompat
import com.meltario.customer.R

fun SpeedTestActivity.updateTopologyInfo(
    publicIp: String,
    ispName: String,
) {
      binding.tvTopologyPublicIp.text = publicIp
      binding.tvTopologyIsp.text = ispName
      // The check is exact and case-sensitive, so "offline" in lower case still shows Online in
      // green.
      binding.tvTopologyStatus.text = if (publicIp != "Offline") "Online" else "No Connection"
      binding.tvTopologyStatus.setTextColor(
            if (publicIp != "Offline") {
                  ContextCompat.getColor(this, R.color.wifiman_green)
            } else {
                  ContextCompat.getColor(this, R.color.wifiman_red)
            },
      )
      binding.tvSelectedServer.text =
            if (publicIp != "Offline") {
                  "$ispName ($publicIp)"
            } else {
                  "Auto Server Detection"
            }
      // The footer skips the Offline check, so it shows the ISP name and "Offline" as well.
      binding.tvTestingServerFooter.text = "$ispName\n$publicIp (Auto Edge Server)"
}
