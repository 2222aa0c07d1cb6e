/*
 * Keeps no state for the pair hearing aid alarm; dismiss and reset return at once.
 */
package com.privario.nucleussmart.core.data.memory

import com.privario.sabretooth.data.HearingAidStateDao
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Dummy implementation that keeps no state.
 */
internal object NoHearingAidStateDao : HearingAidStateDao {
    override suspend fun getPairHearingAidAlarmDismissedData(): Flow<Pair<Date, Int>?> {
        // The flow completes without emitting anything, not even null, so collectors get no item
        // even after dismissPairHearingAidAlarm.
        return emptyFlow<Pair<Date, Int>?>()
    }

    override suspend fun dismissPairHearingAidAlarm() {
        // Do nothing
    }

    override suspend fun resetPairHearingAidAlarm() {
        // Do nothing
    }
}
