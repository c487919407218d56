package com.meltario.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * One invoice with its line items and the payment gateways the server offers for it.
 */
data class InvoiceDetailData(
    @SerializedName("invoice_number") val invoiceNumber: String,
    @SerializedName("total_amount") val totalAmount: Double,
    @SerializedName("status") val status: String?,
    @SerializedName("period") val period: String?,
    @SerializedName("due_date") val dueDate: String?,
    @SerializedName("admin_whatsapp") val adminWhatsapp: String?,
    @SerializedName("company_name") val companyName: String?,
    @SerializedName("items") val items: List<InvoiceLineItem>?,
    @SerializedName("available_gateways") val availableGateways: List<PaymentGatewayItem>?
)
