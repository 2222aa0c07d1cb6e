package com.privario.atlas.notifications

import com.google.gson.annotations.SerializedName

/**
 * Represents a push notification.
 *
 * @property id The identifier of this push.
 * @property category The category of this push.
 * @property alert The visible notification block.
 * @property data Non-visible data block.
 */
class PushNotification(

        @SerializedName("id")
        val id: String,

        @SerializedName("category")
        val category: PushCategory,

        @SerializedName("alert")
        val alert: PushNotificationAlert,

        @SerializedName("data")
        val data: PushNotificationData
)
