/*
 * One e-wallet entry read from JSON; all three fields default to null, which also gives the class
 * a no-argument constructor.
 */
package com.meltario.customer.data.model

import com.google.gson.annotations.SerializedName

data class EwalletProviderItem(
    @SerializedName("name")   val name: String? = null,
    @SerializedName("number") val number: String? = null,
    @SerializedName("holder") val holder: String? = null
)
