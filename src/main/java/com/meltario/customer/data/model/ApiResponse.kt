/*
 * Generic reply envelope with a success flag, an optional message and a nullable payload of type
 * T.
 */
package com.meltario.customer.data.model

import com.google.gson.annotations.SerializedName

data class ApiResponse<T>(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: T?
)
