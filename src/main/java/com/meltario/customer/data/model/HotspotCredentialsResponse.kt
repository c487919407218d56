/*
 * Holds hotspot login details from JSON; hotspotUserId and username are non-null, while password,
 * authType and serviceName may be absent.
 */
package com.meltario.customer.data.model

import com.google.gson.annotations.SerializedName

data class HotspotCredentialsResponse(
    @SerializedName("hotspot_user_id") val hotspotUserId: Long,
    @SerializedName("username") val username: String,
    @SerializedName("password") val password: String?,
    @SerializedName("auth_type") val authType: String?,
    @SerializedName("service_name") val serviceName: String?
)
