package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedSpapiListOpFactory
import com.privario.spapi.op.ProcessorSettingsVersion1ListOp
import com.privario.spapi.`val`.ProcessorSettingsUuidValArray

/**
 * Lists processor settings UUIDs under id 52242 (version 1).
 */
internal object ProcessorSettingsListOpFactory : CombinedSpapiListOpFactory<ProcessorSettingsUuidValArray>(
    52242,
    ::ProcessorSettingsVersion1ListOp
)
