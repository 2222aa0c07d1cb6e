package com.privario.spapi.attr.corrected

import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiException
import com.privario.spapi.attr.ControlProcessorLightsAttr
import com.privario.spapi.err.SpapiErr
import com.privario.spapi.`val`.ProcessorLightsVal
import io.reactivex.Single

/**
 * [ControlProcessorLightsAttr] whose read gives the setting the processor actually applies: in a mode
 * where the setting is not available (e.g. audiometry) the processor runs with lights off, so that
 * value is returned instead of the error.
 */
class CorrectedControlProcessorLightsAttr(client: SpapiClient) : ControlProcessorLightsAttr(client) {

    override fun read(): Single<ProcessorLightsVal> {
        return super.read().onErrorResumeNext { error: Throwable ->
            if ((error as? SpapiException)?.spapiError == SpapiErr.NOT_AVAILABLE_IN_CURRENT_MODE) {
                Single.just(ProcessorLightsVal.Enum.SUSPENDED.value())
            } else {
                Single.error(error)
            }
        }
    }
}
