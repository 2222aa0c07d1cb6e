/*
 * Clears three local stores in a fixed order and logs before each one: the hearing tracker metrics
 * file cache, the device configuration table, then the feature availability state.
 */
package com.privario.clientremote.di

import com.privario.clientremote.AppDatabase
import com.privario.common.util.SLog
import com.privario.nucleussmart.hearingtracker.data.FileCacheMetricsProvider
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort

/**
 * Clears Dao caches.
 */
internal suspend fun clearDaoCaches(
  fileCacheMetricsProvider: FileCacheMetricsProvider,
  appDatabase: AppDatabase,
  featureAvailabilityStatePort: FeatureAvailabilityStatePort
) {
  SLog.i("Clearing hearing tracker metrics cache")
  // Nothing here catches exceptions, so a throw from any step skips every step after it.
  fileCacheMetricsProvider.clearCache()

  SLog.i("Clearing device configuration data")
  appDatabase.localDeviceConfigDao().clear()

  SLog.i("Clearing feature availability data")
  featureAvailabilityStatePort.clear()
}
