package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.alarms.model.StatusAlarm
import com.privario.sabretooth.model.SyncState

/**
 * A function that simply emits the supplied Alarms.
 */
object PassThroughAlarms : (List<StatusAlarm>, SyncState) -> List<StatusAlarm> {

    /**
     * The sync state is ignored. The same list instance is returned unchanged, including empty
     * lists.
     */
    override fun invoke(alarms: List<StatusAlarm>, state: SyncState): List<StatusAlarm> {
        return alarms
    }
}
