package com.privario.atlas.notifications

import com.google.gson.annotations.SerializedName

/**
 * Custom parameters to send with the notification.
 */
class PushNotificationData(
    @SerializedName("url") private val _url: String?
) {
    /**
     * Returned unchanged; null when the payload carries no "url".
     */
    val url: String?
        get() = _url
}
