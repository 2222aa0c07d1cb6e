/*
 * One plain call with no arguments and no result, so callers cannot learn its outcome.
 */
package com.privario.cds.deviceconfiguration

interface DeviceConfigurationWorkScheduler {

    fun scheduleCloudUpload()
}
