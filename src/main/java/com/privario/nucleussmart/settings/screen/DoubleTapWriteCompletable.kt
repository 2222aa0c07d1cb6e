package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.spapi.`val`.ProcessorTapControlVal

import io.reactivex.CompletableSource

/**
 * Returns a completable that writes a new double tap value to a connector.
 *
 * @property newValue The new value to write to the connector
 */
class DoubleTapWriteCompletable(
        private val newValue: ProcessorTapControlVal.Enum) : (SpapiConnector) -> CompletableSource {

    /**
     * Wraps the enum in a new ProcessorTapControlVal on each call. The returned source writes to
     * this connector only.
     */
    override fun invoke(it: SpapiConnector) =
            it.control.processorTapControl.write(ProcessorTapControlVal(newValue))
}
