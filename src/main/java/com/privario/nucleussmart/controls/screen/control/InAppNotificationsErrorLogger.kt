/*
 * Logs failures from observing in-app notifications at error level.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.common.util.SLog

@JvmField
val InAppNotificationsErrorLogger: Function1<Throwable, Unit> = {
    e -> SLog.e("Error observing in app notifications", e)
}
