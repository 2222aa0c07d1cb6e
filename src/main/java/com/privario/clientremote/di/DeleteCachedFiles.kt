package com.privario.clientremote.di

import com.privario.clientremote.AppDatabase
import com.privario.common.util.SLog
import com.privario.nucleussmart.hearingtracker.data.FileCacheMetricsProvider
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort

/**
 * Removes what the app keeps of the logged-out user's data as caches: the hearing tracker's
 * metrics files, the locally kept device configurations and the feature availability states.
 */
internal suspend fun deleteCachedFiles(
    fileCacheMetricsProvider: FileCacheMetricsProvider,
    appDatabase: AppDatabase,
    featureAvailabilityStatePort: FeatureAvailabilityStatePort,
) {
    SLog.i("Deleting cached hearing tracker metrics")
    fileCacheMetricsProvider.clearCache()
    SLog.i("Deleting local device configurations from Room")
    appDatabase.localDeviceConfigDao().clear()
    SLog.i("Deleting feature availability states")
    featureAvailabilityStatePort.clear()
}
