/*
 * Lists the kinds of firmware update notification, where NONE means no notification.
 */
package com.privario.wfu.util

enum class WfuNotificationType {
    NONE,
    CONSENT_REQUIRED,
    FIRMWARE_UPDATED,
    WAITING_FOR_REBOOT
}
