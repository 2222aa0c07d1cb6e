/*
 * Collects paired app and account states. When the app is in the foreground with a logged-in
 * account, it schedules repeating feature-availability sync work and cancels the scope it was
 * given.
 */
package com.privario.clientremote

import com.privario.account.AccountState
import com.privario.sabretooth.model.ApplicationState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

internal class ScheduleWhenLoggedIn(
    private val app: App,
    private val scope: CoroutineScope
) : FlowCollector<Pair<ApplicationState, AccountState>> {
    override suspend fun emit(value: Pair<ApplicationState, AccountState>) {
        val (state, account) = value
        if (state.isForeground && account == AccountState.LoggedIn) {
            app.featureAvailabilitySyncSchedulerPort.scheduleRepeatingWork()
            // Scheduling comes before the cancel, so the work is requested before the scope is
            // torn down.
            scope.cancel()
        }
    }
}
