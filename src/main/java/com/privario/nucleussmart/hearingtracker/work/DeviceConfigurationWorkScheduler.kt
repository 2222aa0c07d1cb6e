/*
 * Provides a DeviceConfigurationWorkScheduler whose scheduleCloudUpload does nothing, so no cloud
 * upload is ever scheduled.
 */
package com.privario.nucleussmart.hearingtracker.work

import com.privario.cds.deviceconfiguration.DeviceConfigurationWorkScheduler

/**
 * [DeviceConfigurationWorkScheduler] that doesn't sync.
 */
val noDeviceConfigurationWorkScheduler = object : DeviceConfigurationWorkScheduler {
    override fun scheduleCloudUpload() = Unit // no-op
}
