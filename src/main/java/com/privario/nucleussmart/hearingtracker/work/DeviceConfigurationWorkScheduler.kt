package com.privario.nucleussmart.hearingtracker.work

import com.privario.cds.deviceconfiguration.DeviceConfigurationWorkScheduler

/**
 * [DeviceConfigurationWorkScheduler] that doesn't sync.
 */
val noDeviceConfigurationWorkScheduler = DeviceConfigurationWorkScheduler { /* no-op */ }
