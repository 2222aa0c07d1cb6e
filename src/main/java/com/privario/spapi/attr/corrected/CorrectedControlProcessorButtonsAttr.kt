package com.privario.spapi.attr.corrected

import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiException
import com.privario.spapi.attr.ControlProcessorButtonsAttr
import com.privario.spapi.err.SpapiErr
import com.privario.spapi.`val`.ProcessorButtonsVal
import io.reactivex.Single

/**
 * [ControlProcessorButtonsAttr] whose read gives the setting the processor actually applies: in a mode
 * where the setting is not available (e.g. audiometry) the processor runs with buttons unlocked, so that
 * value is returned instead of the error.
 */
class CorrectedControlProcessorButtonsAttr(client: SpapiClient) : ControlProcessorButtonsAttr(client) {

    override fun read(): Single<ProcessorButtonsVal> {
        return super.read().onErrorResumeNext { error: Throwable ->
            if ((error as? SpapiException)?.spapiError == SpapiErr.NOT_AVAILABLE_IN_CURRENT_MODE) {
                Single.just(ProcessorButtonsVal.Enum.UNLOCKED.value())
            } else {
                Single.error(error)
            }
        }
    }
}
