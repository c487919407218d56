/*
 * Gson maps a notification list reply to an unread count and its items.
 */
package com.meltario.customer.data.model

import com.google.gson.annotations.SerializedName

data class NotificationListResponse(
    @SerializedName("unread_count") val unreadCount: Int = 0,
    @SerializedName("data") val data: List<CustomerNotification> = emptyList()
)
