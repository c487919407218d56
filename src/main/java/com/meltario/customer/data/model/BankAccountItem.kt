/*
 * Bank account entry that accepts two alternative keys for the bank name and for the holder;
 * computed getters pick whichever is filled.
 */
package com.meltario.customer.data.model

import com.google.gson.annotations.SerializedName

data class BankAccountItem(
    @SerializedName("bank") val bank: String? = null,
    @SerializedName("bank_name") val bankName: String? = null,
    @SerializedName("account_number") val accountNumber: String? = null,
    @SerializedName("account_name") val accountName: String? = null,
    @SerializedName("account_holder") val accountHolder: String? = null
) {
    /**
     * A blank bankName falls back to bank, e.g. bankName " " with bank "BCA" gives "BCA"; if both
     * are blank the result is "Bank".
     */
    val displayName: String get() = (bankName?.takeIf { it.isNotBlank() } ?: bank?.takeIf { it.isNotBlank() } ?: "Bank")
    val number: String get() = accountNumber ?: ""
    /**
     * Unlike displayName, a blank accountName is kept rather than skipped.
     */
    val holder: String get() = (accountHolder?.takeIf { it.isNotBlank() } ?: accountName ?: "")
}
