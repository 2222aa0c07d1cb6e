/*
 * Turns an alarm list into a processor state for one fixed connector by handing both to the
 * presenter; the mapper keeps no state of its own.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.nucleussmart.controls.model.ProcessorState
import com.privario.sabretooth.alarms.model.StatusAlarm
import com.privario.sabretooth.connection.SpapiConnector

/**
 * Maps a [StatusAlarm] list to the [ProcessorState] via the presenter.
 */
class ProcessorStateMapper(private val presenter: DetailedProcessorStatus.Presenter,
                           private val connector: SpapiConnector) : (List<StatusAlarm>) -> ProcessorState {

    override fun invoke(alarms: List<StatusAlarm>): ProcessorState {
        // The alarm list is passed on unchanged, even when empty.
        return presenter.getProcessorStatus(connector, alarms)
    }
}
