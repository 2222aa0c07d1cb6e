/*
 * Side-effect handler that reports a failed sound processor poll read through DataLogConnector,
 * tagged SOUND_PROCESSOR.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.nucleussmart.hearingtracker.model.persist.DataLogType

internal object SoundProcessorReadFailure : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        DataLogConnector.logPollReadFailure(DataLogType.SOUND_PROCESSOR, e)
    }
}
