/*
 * Binds one connector to the presenter's extractLevel, so audio level diagnostics can be mapped to
 * a Float with a plain function.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.spapi.`val`.DiagnosticsAudioLevelsVal

internal class ExtractLevelMapper(private val presenter: DetailedProcessorStatus.Presenter,
                                  private val connector: SpapiConnector)
    : Function1<DiagnosticsAudioLevelsVal, Float> {

    override fun invoke(it: DiagnosticsAudioLevelsVal): Float = presenter.extractLevel(it, connector)
}
