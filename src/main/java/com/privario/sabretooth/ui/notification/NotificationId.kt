/*
 * Pairs an ID with an optional tag; a null tag makes BaseNotification use handlerName.
 */
package com.privario.sabretooth.ui.notification

data class NotificationId(
    val id: Int,
    val tag: String? = null
)
