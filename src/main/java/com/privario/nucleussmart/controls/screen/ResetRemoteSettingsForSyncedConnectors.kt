/*
 * Resets each synced connector to its fitted settings and then reads back its buttons, beeps and
 * lights. All resets run together. The result emits Unit once every reset has finished, and fails
 * if any of them failed.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.sabretooth.rx.merge
import com.privario.wfu.connection.WfuSpapiService
import io.reactivex.Maybe

/**
 * Simple function that resets remote settings if applicable.
 */
internal object ResetRemoteSettingsForSyncedConnectors : (WfuSpapiService) -> Maybe<Unit> {

    override fun invoke(spapiService: WfuSpapiService): Maybe<Unit> {
        // Only usable connectors that report isSynced are reset.
        val syncedConnectors = spapiService.usableConnectors
            .filter { it.isSynced }

        return if (syncedConnectors.isNotEmpty()) {
            // Reset the sides
            val resetFittedSides = syncedConnectors.map { connected ->
                connected.control.resetToFitted.execute()
                    .andThen(connected.readButtonsBeepsLights())
                    .materialize<Unit>()
            }

            // Because each reset is materialized, merge lets every reset run to the end even when
            // one fails. The errors are raised only after the whole list has been collected.
            resetFittedSides.merge().toList()
                .flatMapCompletable(RemoteResetNotificationsCheck)
                .andThen(Maybe.just(Unit))
        } else {
            // Returns empty rather than an error when no connector is synced, so that case is kept
            // apart from a successful reset.
            Maybe.empty()
        }
    }
}
