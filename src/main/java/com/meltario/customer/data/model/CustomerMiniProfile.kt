package com.meltario.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * The customer block of the dashboard. name is required; the others may be null.
 */
data class CustomerMiniProfile(
    @SerializedName("name") val name: String,
    @SerializedName("code") val code: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("address") val address: String?
)
