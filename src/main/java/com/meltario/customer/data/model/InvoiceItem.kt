package com.meltario.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * status "paid" (any case) means paid; anything else counts as unpaid. Dates stay raw strings.
 */
data class InvoiceItem(
    @SerializedName("id") val id: Long,
    @SerializedName("invoice_number") val invoiceNumber: String,
    @SerializedName("total_amount") val totalAmount: Double,
    @SerializedName("status") val status: String?,
    @SerializedName("period") val period: String?,
    @SerializedName("due_date") val dueDate: String?,
    @SerializedName("paid_at") val paidAt: String?
)
