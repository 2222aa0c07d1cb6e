package com.privario.wfu.job

import com.privario.atlas.model.DeviceFirmwareVersion_1_0
import com.privario.sabretooth.model.Locus
import java.io.File

/**
 * Receives the bundle a [FirmwareDownloadJob] downloaded for one side.
 */
interface FirmwareDownloadReceiver {
    /**
     * The bundle [file] of [firmwareVersion] was downloaded for [locus].
     */
    fun notifyFirmwareDownloaded(locus: Locus, file: File, firmwareVersion: DeviceFirmwareVersion_1_0)
}
