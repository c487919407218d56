package com.meltario.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * A device session on the customer's line. id is the session id used to disconnect it.
 */
data class ConnectedDevice(
    @SerializedName("id") val id: Long?,
    @SerializedName("type") val type: String?,
    @SerializedName("hostname") val hostname: String?,
    @SerializedName("ip") val ip: String?,
    @SerializedName("mac") val mac: String?,
    @SerializedName("ssid") val ssid: String?,
    @SerializedName("uptime") val uptime: String?,
    @SerializedName("active") val active: Boolean?,
    @SerializedName("kickable") val kickable: Boolean?
)
