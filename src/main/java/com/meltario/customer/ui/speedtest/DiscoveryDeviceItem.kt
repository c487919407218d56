/*
 * Holds one discovered host's address, name, ping time and gateway flag.
 */
package com.meltario.customer.ui.speedtest

data class DiscoveryDeviceItem(
    val ip: String,
    val name: String,
    val pingMs: Long,
    val isGateway: Boolean = false
)
