/*
 * Gson maps partner details from JSON into this model; each property name repeats its snake_case
 * key, so names and annotations match one to one.
 */
package com.meltario.customer.data.model

import com.google.gson.annotations.SerializedName

data class PartnerInfoData(
    @SerializedName("partner_name") val partner_name: String,
    @SerializedName("partner_legal_name") val partner_legal_name: String? = null,
    @SerializedName("partner_logo_url") val partner_logo_url: String? = null,
    @SerializedName("partner_website") val partner_website: String? = null,
    @SerializedName("partner_phone") val partner_phone: String? = null,
    @SerializedName("partner_email") val partner_email: String? = null,
    @SerializedName("partner_service_type") val partner_service_type: String? = null,
    @SerializedName("partner_license_no") val partner_license_no: String? = null,
    @SerializedName("partner_description") val partner_description: String? = null,
    @SerializedName("partner_upstream_backup") val partner_upstream_backup: String? = null
)
