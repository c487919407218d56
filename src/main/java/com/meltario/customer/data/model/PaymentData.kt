/*
 * Holds payment instructions that Gson decodes from JSON, mapping each field to a snake_case key
 * through @SerializedName. Every field is nullable and defaults to null. One object can therefore
 * carry whichever of these a gateway supplies: checkout URL, QR data, pay code, WhatsApp contact,
 * bank accounts or e-wallet providers.
 */
package com.meltario.customer.data.model

import com.google.gson.annotations.SerializedName

data class PaymentData(
    @SerializedName("gateway") val gateway: String? = null,
    @SerializedName("payment_mode") val paymentMode: String? = null,
    @SerializedName("checkout_url") val checkoutUrl: String? = null,
    @SerializedName("qr_string") val qrString: String? = null,
    @SerializedName("qr_image_url") val qrImageUrl: String? = null,
    @SerializedName("pay_code") val payCode: String? = null,
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("whatsapp_url") val whatsappUrl: String? = null,
    @SerializedName("whatsapp_number") val whatsappNumber: String? = null,
    @SerializedName("whatsapp_message") val whatsappMessage: String? = null,
    @SerializedName("bank_accounts") val bankAccounts: List<BankAccountItem>? = null,
    @SerializedName("ewallet_providers") val ewalletProviders: List<EwalletProviderItem>? = null,
    @SerializedName("instructions") val instructions: List<String>? = null
)
