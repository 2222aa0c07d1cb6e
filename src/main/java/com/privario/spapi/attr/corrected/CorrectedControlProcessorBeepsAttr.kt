package com.privario.spapi.attr.corrected

import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiException
import com.privario.spapi.attr.ControlProcessorBeepsAttr
import com.privario.spapi.err.SpapiErr
import com.privario.spapi.`val`.ProcessorBeepsVal
import io.reactivex.Single

/**
 * [ControlProcessorBeepsAttr] whose read gives the setting the processor actually applies: in a mode
 * where the setting is not available (e.g. audiometry) the processor runs with beeps off, so that
 * value is returned instead of the error.
 */
class CorrectedControlProcessorBeepsAttr(client: SpapiClient) : ControlProcessorBeepsAttr(client) {

    override fun read(): Single<ProcessorBeepsVal> {
        return super.read().onErrorResumeNext { error: Throwable ->
            if ((error as? SpapiException)?.spapiError == SpapiErr.NOT_AVAILABLE_IN_CURRENT_MODE) {
                Single.just(ProcessorBeepsVal.Enum.DISABLED.value())
            } else {
                Single.error(error)
            }
        }
    }
}
