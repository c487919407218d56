/*
 * Describes one plan that Gson decodes from snake_case JSON keys.
 */
package com.meltario.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * price is a non-null Double kept beside the separately supplied priceFormatted text, and both
 * speeds are plain strings.
 */
data class PlanItem(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val type: String?,
    @SerializedName("service_type")
    val serviceType: String?,
    @SerializedName("price")
    val price: Double,
    @SerializedName("price_formatted")
    val priceFormatted: String?,
    @SerializedName("download_speed")
    val downloadSpeed: String?,
    @SerializedName("upload_speed")
    val uploadSpeed: String?,
    @SerializedName("description")
    val description: String?,
)
