/*
 * Records one payment decoded from JSON by Gson; only id is non-null, and paidAt stays the raw
 * paid_at string.
 */
package com.meltario.customer.data.model

import com.google.gson.annotations.SerializedName

data class PaymentRecordItem(
    @SerializedName("id")
    val id: Long,
    @SerializedName("amount")
    val amount: Double?,
    @SerializedName("method")
    val method: String?,
    @SerializedName("gateway")
    val gateway: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("paid_at")
    val paidAt: String?,
)
