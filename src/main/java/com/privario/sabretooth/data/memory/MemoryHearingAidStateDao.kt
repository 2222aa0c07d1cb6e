/*
 * Tracks in memory when the pair-hearing-aid alarm was first dismissed and how often, as a
 * nullable date and count pair in a StateFlow that callers collect.
 */
package com.privario.sabretooth.data.memory

import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency
import com.privario.sabretooth.data.HearingAidStateDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.util.Date

/**
 * In memory implementation of [HearingAidStateDao].
 */
open class MemoryHearingAidStateDao(
    private val frameworkDependency: FrameworkDependency
) : HearingAidStateDao {

    /**
     * Null means no dismissal since creation or the last reset.
     */
    private val pairHearingAidAlarm = MutableStateFlow<Pair<Date, Int>?>(null)

    override suspend fun resetPairHearingAidAlarm() {
        pairHearingAidAlarm.update {
            null
        }
    }

    override suspend fun dismissPairHearingAidAlarm() {
        // The first dismissal stamps the framework's current date with count 0, then increments it
        // to 1. Later dismissals keep the original date and add one, so a second call gives the
        // same date with 2.
        val state = pairHearingAidAlarm.value ?: Pair(frameworkDependency.date, 0)
        pairHearingAidAlarm.update {
            state.copy(second = state.second + 1)
        }
    }

    override suspend fun getPairHearingAidAlarmDismissedData(): Flow<Pair<Date, Int>?> =
        pairHearingAidAlarm.asStateFlow()
}
