/*
 * A reduced hotspot user from JSON, with a required id and an optional username.
 */
package com.meltario.customer.data.model

import com.google.gson.annotations.SerializedName

data class HotspotUserMini(
    @SerializedName("id") val id: Long,
    @SerializedName("username") val username: String?
)
