package com.meltario.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * A support ticket. Every field but id may be null.
 */
data class TicketItem(
    @SerializedName("id") val id: Long,
    @SerializedName("ticket_number") val ticketNumber: String?,
    @SerializedName("subject") val subject: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("priority") val priority: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("created_at") val createdAt: String?
)
