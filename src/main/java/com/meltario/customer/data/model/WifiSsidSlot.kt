package com.meltario.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * An SSID slot of the ONT: its wlan index and its current name.
 */
data class WifiSsidSlot(
    @SerializedName("index") val index: Int,
    @SerializedName("ssid") val ssid: String?
)
