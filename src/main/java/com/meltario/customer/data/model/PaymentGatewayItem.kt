/*
 * Describes one selectable payment gateway that Gson decodes from JSON, with optional lists of
 * bank accounts and e-wallet providers.
 */
package com.meltario.customer.data.model

import com.google.gson.annotations.SerializedName

data class PaymentGatewayItem(
    @SerializedName("key")
    val key: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("category")
    val category: String? = "online",

    @SerializedName("bank_accounts")
    val bankAccounts: List<BankAccountItem>? = null,

    @SerializedName("providers")
    val providers: List<EwalletProviderItem>? = null
)
