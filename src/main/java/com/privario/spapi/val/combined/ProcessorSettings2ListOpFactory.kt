package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedSpapiListOpFactory
import com.privario.spapi.op.ProcessorSettingsVersion2ListOp
import com.privario.spapi.`val`.ProcessorSettingsUuidValArray

/**
 * Lists processor settings UUIDs under id 52256 (version 2).
 */
internal object ProcessorSettings2ListOpFactory : CombinedSpapiListOpFactory<ProcessorSettingsUuidValArray>(
    52256,
    ::ProcessorSettingsVersion2ListOp
)
