/*
 * Builds the in-app notification model from an enabled flag, the left and right sync states and
 * the current alarm list. Sound-processor alarms pass only if their side is synced, and every
 * other alarm passes. At most the first two survivors are kept. Each kept alarm is flagged
 * displayed on the same object, so the caller's alarms change too, and the result is wrapped with
 * the flag.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.model.InAppNotifications
import com.privario.sabretooth.alarms.model.AcknowledgeableAlarm
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.SyncState

object InAppNotificationsFactory : Function4<Boolean, SyncState, SyncState, List<AcknowledgeableAlarm>, InAppNotifications> {
    override operator fun invoke(
        enabled: Boolean,
        leftSync: SyncState,
        rightSync: SyncState,
        alarms: List<AcknowledgeableAlarm>
    ): InAppNotifications {
        // For example, if the alarms are a left sound-processor alarm while the left side is
        // unsynced, then alarms A, B and C, the result holds A and B.
        return alarms.filter {
                when (it) {
                    is AcknowledgeableAlarm.SoundProcessor -> {
                        // Any locus other than LEFT is checked against the right side's sync
                        // state.
                        if (it.locus == Locus.LEFT) {
                            leftSync.isSynced
                        } else {
                            rightSync.isSynced
                        }
                    }
                    else -> true
                }
            }
            .take(2)
            .map { it.apply { displayed = true } }
            .let {
                InAppNotifications(
                    enabled,
                    it
                )
            }
    }
}
