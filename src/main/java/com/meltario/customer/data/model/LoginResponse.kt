package com.meltario.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * The data of a successful login. serverUrl is var: the repository fills it with the URL used for
 * the login when the server sends none.
 */
data class LoginResponse(
    @SerializedName("token") val token: String,
    @SerializedName("server_url") var serverUrl: String?,
    @SerializedName("customer") val customer: CustomerProfile
)
