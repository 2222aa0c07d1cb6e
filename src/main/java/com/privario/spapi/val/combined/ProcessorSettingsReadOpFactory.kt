package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedSpapiReadOpFactory
import com.privario.spapi.op.ProcessorSettingsVersion1ReadOp
import com.privario.spapi.`val`.ProcessorSettingsUuidVal
import com.privario.spapi.`val`.ProcessorSettingsVersion1ClazzVal

/**
 * Reads one set of processor settings by UUID (version 1); only the version 1 slot of the result is set.
 */
internal object ProcessorSettingsReadOpFactory : CombinedSpapiReadOpFactory<ProcessorSettingsUuidVal, ProcessorSettingsVersion1ClazzVal, CombinedProcessorSettingsVal>(
    52243,
    ::ProcessorSettingsVersion1ReadOp,
    { CombinedProcessorSettingsVal(v1 = it) }
)
