/*
 * Gathers one dashboard JSON payload decoded by Gson, nesting the customer, connection, current
 * package, billing summary, recent invoices and banner as their own model types.
 */
package com.meltario.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only customer and billing are typed non-null; isHotspot, serviceType and hotspotUser sit beside
 * them, and companyLogo, adminContact and partners default to null when the class is built in
 * Kotlin.
 */
data class DashboardResponse(
    @SerializedName("company_name") val companyName: String?,
    @SerializedName("company_logo") val companyLogo: String? = null,
    @SerializedName("admin_contact") val adminContact: AdminContact? = null,
    @SerializedName("partners") val partners: List<PartnerItem>? = null,
    @SerializedName("warning_password_change") val warningPasswordChange: Boolean?,
    @SerializedName("is_hotspot") val isHotspot: Boolean?,
    @SerializedName("service_type") val serviceType: String?,
    @SerializedName("hotspot_user") val hotspotUser: HotspotUserMini?,
    @SerializedName("customer") val customer: CustomerMiniProfile,
    @SerializedName("connection") val connection: ConnectionStatus?,
    @SerializedName("current_package") val currentPackage: PackageProfile?,
    @SerializedName("billing") val billing: BillingSummary,
    @SerializedName("recent_invoices") val recentInvoices: List<InvoiceItem>?,
    @SerializedName("banner") val banner: PromoBanner?
)
