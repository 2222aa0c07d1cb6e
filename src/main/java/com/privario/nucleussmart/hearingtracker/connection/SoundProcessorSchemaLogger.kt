package com.privario.nucleussmart.hearingtracker.connection

import com.privario.common.util.SLog

/**
 * Logger for sound processor schema data
 *
 * @property provider The data provider.
 */
internal class SoundProcessorSchemaLogger(private val provider: SoundProcessorDataLogProvider) : (ByteArray) -> Unit {

    /**
     * Only the side is logged, never the schema bytes.
     */
    override fun invoke(input: ByteArray) {
        SLog.v("Schema read for %s", provider.locus)
    }
}
