/*
 * Gson fills this model from a package profile reply, mapping snake_case JSON keys to camelCase
 * properties; only id and name are non-nullable.
 */
package com.meltario.customer.data.model

import com.google.gson.annotations.SerializedName

data class PackageProfile(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("speed_download") val speedDownload: String?,
    @SerializedName("speed_upload") val speedUpload: String?,
    @SerializedName("speed_label") val speedLabel: String?,
    @SerializedName("price") val price: Double?,
    @SerializedName("type") val type: String?,
    @SerializedName("service_type") val serviceType: String?,
    @SerializedName("username") val username: String?,
    @SerializedName("is_active") val isActive: Boolean?
)
