/*
 * Gives a delay of one day for attempt counts up to 2, and two days after that.
 */
package com.privario.sabretooth.util

import java.util.concurrent.TimeUnit

object DefaultPairHearingAidDelayProvider : PairHearingAidDelayProvider {
    override fun getDelayMillis(attempts: Int): Long =
        if (attempts <= 2) oneDay else oneDay * 2

    private val oneDay = TimeUnit.DAYS.toMillis(1L)
}
