/*
 * Holds a customer's profile as Gson reads it from JSON; only id and name are typed non-null.
 */
package com.meltario.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key customer_id fills customerCode, which is kept apart from the separate code key.
 */
data class CustomerProfile(
    @SerializedName("id") val id: Long,
    @SerializedName("customer_id") val customerCode: String?,
    @SerializedName("code") val code: String?,
    @SerializedName("name") val name: String,
    @SerializedName("email") val email: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("username") val username: String?,
    @SerializedName("status") val status: String?
)
