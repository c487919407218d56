package com.meltario.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * A line of an invoice. When subtotal is absent it is unitPrice times quantity.
 */
data class InvoiceLineItem(
    @SerializedName("description") val description: String?,
    @SerializedName("quantity") val quantity: Int?,
    @SerializedName("unit_price") val unitPrice: Double?,
    @SerializedName("subtotal") val subtotal: Double?
)
