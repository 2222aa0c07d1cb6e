/*
 * Supplies a millisecond delay for the next in-app update download confirmation; implementable as
 * a lambda.
 */
package com.privario.nucleussmart.core.util

import java.util.concurrent.TimeUnit

fun interface InAppUpdateDownloadConfirmationDelay {

    fun nextConfirmationInMillis(): Long

    companion object {

        const val interval = 30L

        /**
         * Waits interval days: 30 × 86,400,000 = 2,592,000,000 ms.
         */
        val defaultDelay = InAppUpdateDownloadConfirmationDelay {
            TimeUnit.DAYS.toMillis(interval)
        }
    }
}
