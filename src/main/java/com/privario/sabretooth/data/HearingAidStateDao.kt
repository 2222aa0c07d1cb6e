package com.privario.sabretooth.data

import java.util.Date
import kotlinx.coroutines.flow.Flow

/**
 * Either value in the pair may be null, so consumers must handle absent dismissal data.
 */
interface HearingAidStateDao {
    /**
     * Provides the pair hearing aid alarm dismissal data together with its date.
     */
    suspend fun getPairHearingAidAlarmDismissedData(): Flow<Pair<Date, Int>?>

    suspend fun resetPairHearingAidAlarm()

    suspend fun dismissPairHearingAidAlarm()
}
