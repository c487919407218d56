/*
 * Gson maps one partner entry: nullable name and logo, plus optional domain.
 */
package com.meltario.customer.data.model

import com.google.gson.annotations.SerializedName

data class PartnerItem(
    @SerializedName("name") val name: String?,
    @SerializedName("logo") val logo: String?,
    @SerializedName("domain") val domain: String? = null
)
