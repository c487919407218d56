/*
 * Gson model of the admin contact details; every field is nullable, so a key missing from the JSON
 * becomes null.
 */
package com.meltario.customer.data.model

import com.google.gson.annotations.SerializedName

data class AdminContact(
    @SerializedName("whatsapp") val whatsapp: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("whatsapp_url") val whatsappUrl: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("company_name") val companyName: String?,
    @SerializedName("company_logo") val companyLogo: String? = null,
    @SerializedName("partners") val partners: List<PartnerItem>? = null
)
