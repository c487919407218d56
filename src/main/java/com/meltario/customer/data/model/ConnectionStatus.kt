package com.meltario.customer.data.model

/**
 * Built by ConnectionStatusDeserializer, which accepts a plain status string or an object.
 */
data class ConnectionStatus(
    val status: String?,
    val isOnline: Boolean,
    val message: String?,
    val ipAddress: String?,
    val onuModel: String?,
    val onuSn: String?,
    val opticalPower: String?
)
