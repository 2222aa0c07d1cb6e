/*
 * Supplies a Duration for location-permission-missing notifications; implementable as a lambda.
 */
package com.privario.nucleussmart.core.util

import java.time.Duration

fun interface LocationPermissionMissingNotificationIntervalProvider {

    fun getDuration(): Duration
}
