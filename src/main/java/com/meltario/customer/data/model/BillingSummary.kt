/*
 * Gson model of a customer's billing summary: unpaid totals and count, due-date details and the
 * latest invoice.
 */
package com.meltario.customer.data.model

import com.google.gson.annotations.SerializedName

data class BillingSummary(
    @SerializedName("total_unpaid") val totalUnpaid: Double,
    @SerializedName("total_outstanding") val totalOutstanding: Double?,
    @SerializedName("is_lunas") val isLunas: Boolean?,
    @SerializedName("unpaid_count") val unpaidCount: Int,
    @SerializedName("next_billing_date") val nextBillingDate: String?,
    @SerializedName("due_days_label") val dueDaysLabel: String?,
    @SerializedName("due_date") val dueDate: String?,
    @SerializedName("latest_invoice") val latestInvoice: InvoiceItem?
)
