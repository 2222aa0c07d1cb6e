/*
 * Declares the database contract that callers use to reach each stored data set. It only names one
 * accessor per domain and does not say how the accessors are built or shared.
 */
package com.privario.clientremote

import com.privario.cds.backup.CdsBackupRecordDao
import com.privario.cds.deviceconfiguration.LocalDeviceConfigurationDataSource
import com.privario.nucleussmart.hearingtracker.data.HearingTrackerDao
import com.privario.nucleussmart.shared.services.featureavailability.FeatureAvailabilityDao
import com.privario.sabretooth.data.PushNotificationDao

interface AppDatabase {
    fun hearingTrackerDao(): HearingTrackerDao

    fun pushNotificationDao(): PushNotificationDao

    fun featureDao(): FeatureAvailabilityDao

    /**
     * This accessor returns a data-source type rather than a DAO, under the same contract.
     */
    fun localDeviceConfigDao(): LocalDeviceConfigurationDataSource

    fun cdsBackupRecordDao(): CdsBackupRecordDao
}
