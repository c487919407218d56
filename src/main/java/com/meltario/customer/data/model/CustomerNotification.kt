package com.meltario.customer.data.model

import com.google.gson.annotations.SerializedName

/**
 * A notification is unread while isRead is false and status is not "read". createdAt is ISO-8601
 * in UTC.
 */
data class CustomerNotification(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String,
    @SerializedName("message") val message: String,
    @SerializedName("type") val type: String?,
    @SerializedName("is_read") val isRead: Boolean,
    @SerializedName("status") val status: String?,
    @SerializedName("created_at") val createdAt: String?
)
