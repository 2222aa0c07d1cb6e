package com.privario.nucleussmart.hearingtracker.connection

import com.privario.common.util.SLog

/**
 * Logger for sound processor counters
 *
 * @property provider The data provider.
 */
internal class SoundProcessorCountersLogger(private val provider: SoundProcessorDataLogProvider) : (ByteArray) -> Unit {

    /**
     * Only the side is logged, never the counter bytes.
     */
    override fun invoke(input: ByteArray) {
        SLog.v("Counters read for %s", provider.locus)
    }
}
