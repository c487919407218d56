package com.meltario.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * The settings of one SSID slot of the ONT, with the list of slots the device has.
 */
data class WifiSettings(
    @SerializedName("ssid") val ssid: String,
    @SerializedName("password") val password: String?,
    @SerializedName("security_mode") val securityMode: String?,
    @SerializedName("wlan_index") val wlanIndex: Int?,
    @SerializedName("available_ssids") val availableSsids: List<WifiSsidSlot>?,
    @SerializedName("is_device_online") val isDeviceOnline: Boolean
)
