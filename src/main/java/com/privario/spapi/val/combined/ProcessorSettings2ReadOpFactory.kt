package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedSpapiReadOpFactory
import com.privario.spapi.op.ProcessorSettingsVersion2ReadOp
import com.privario.spapi.`val`.ProcessorSettingsUuidVal
import com.privario.spapi.`val`.ProcessorSettingsVersion2ClazzVal

/**
 * Reads one set of processor settings by UUID (version 2); only the version 2 slot of the result is set.
 */
internal object ProcessorSettings2ReadOpFactory : CombinedSpapiReadOpFactory<ProcessorSettingsUuidVal, ProcessorSettingsVersion2ClazzVal, CombinedProcessorSettingsVal>(
    52257,
    ::ProcessorSettingsVersion2ReadOp,
    { CombinedProcessorSettingsVal(v2 = it) }
)
