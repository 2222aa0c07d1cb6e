/*
 * Implements the device configuration scheduler by starting DeviceConfigurationSyncWorker with the
 * injected context whenever a cloud upload is requested.
 */
package com.privario.nucleussmart.hearingtracker.work

import android.content.Context
import com.privario.cds.deviceconfiguration.DeviceConfigurationWorkScheduler
import javax.inject.Inject

public class DefaultDeviceConfigurationWorkScheduler @Inject constructor(
    private val appContext: Context
) : DeviceConfigurationWorkScheduler {

    override fun scheduleCloudUpload() {
        DeviceConfigurationSyncWorker.start(appContext)
    }
}
