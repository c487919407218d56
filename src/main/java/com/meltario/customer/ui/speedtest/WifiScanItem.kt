/*
 * Holds one Wi-Fi scan result that WifiScanAdapter renders as a row.
 */
package com.meltario.customer.ui.speedtest

data class WifiScanItem(
    val ssid: String,
    val bssid: String,
    val rssi: Int,
    val frequency: Int,
    val capabilities: String
)
