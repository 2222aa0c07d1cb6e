package com.privario.wfu.connection

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.wfu.FirmwareUpdateManager

/**
 * An extension to [BaseSpapiService] that allows [FirmwareUpdateManager] access
 */
interface WfuSpapiService : BaseSpapiService {

    /**
     * A [FirmwareUpdateManager] used to send firmware update commands to a connected device
     */
    val firmwareUpdateManager: FirmwareUpdateManager

}
